/*
 * Fetches the company Polis list for the email stored in preferences and passes the result to the
 * attached view. getListPolis shows progress, sends the email as the only request parameter, and
 * subscribes to the call inside launch. Both the success and the error callbacks dismiss progress
 * first. A 200 reply with a true success flag is parsed into CompanyPolisResponse and its data is
 * shown. A false flag sends the server's message to showSucces, and a thrown error becomes one
 * message for showError.
 */
package com.brivaro.policy.page.company

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.CompanyPolisResponse
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.json.JSONObject
import retrofit2.HttpException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

class CompanyPolisPresenter(val webService: AgaWebServices,
                            val schedulerProvider: SchedulerProvider,
                            private val mPref: PreferenceHelper
) : RxPresenter<CompanyPolisContract.View>(),CompanyPolisContract.Presenter {

    override var view: CompanyPolisContract.View? = null

    override fun getListPolis() {
        view?.showProgress()
        val params = ConcurrentHashMap<String, String>()
        params["alamat_email"] = mPref.email

        // The request is only built here; it is subscribed inside launch below.
        val query =
            webService.getListPolisCompany(params).with(schedulerProvider)
        launch {
            query.subscribe({
                view?.dismissProgress()
                // A reply with any other code reaches this callback too, but it only dismisses
                // progress and shows nothing.
                if (it.code() == 200) {
                    // The body is read once into a string, so the success flag and the full model
                    // are parsed from the same text.
                    val bodyString = it.body()?.string()
                    Log.v("bodyString:",bodyString)
                    val json = JSONObject(bodyString)
                    val success: Boolean = json.getBoolean("success")
                    if (success) {
                        val listPolisResponse: CompanyPolisResponse = Gson().fromJson<CompanyPolisResponse>(bodyString,
                            CompanyPolisResponse::class.java)
                        // When data is null, the view gets nothing beyond the dismissed progress.
                        if(listPolisResponse.data != null)
                            view?.showListPolis(listPolisResponse.data!!)
                    }else{
                        val msg: String = json.getString("message")
                        view?.showSucces(msg)
                    }
                }
            }, {
                view?.dismissProgress()
                // The message depends on the exception type. HTTP errors use the message field of
                // the error body, or a generic text if that body can't be parsed. Timeouts get a
                // fixed text, and other socket errors use their own message when they have one.
                val msgError =
                    when (it) {
                        is HttpException -> try {
                            val body = it.response().errorBody()
                            val jobj = JsonParser().parse(body?.string()).asJsonObject
                            jobj.get("message").asString
                        } catch (e: Exception) {
                            "Something went wrong, please try again latter!"
                        }
                        is SocketTimeoutException -> "Koneksi Timeout"
                        is SocketException -> {
                            it.message ?: "Periksa Koneksi Anda"
                        }
                        else -> {
                            "Something went wrong, please try again latter!"
                        }
                    }
                Log.v("msgerror",msgError)
                view?.showError(msgError)
                it.printStackTrace()
            })
        }
    }
}
