/*
 * Loads a company's policy information from the web service and pushes the outcome to the
 * subscribed view. The request is keyed by the policy number stored in preferences. Progress is
 * shown before the request and dismissed on both success and failure. A successful response body
 * is checked for its success flag before Gson maps it, while errors are turned into a user-facing
 * message. Every view call goes through a nullable reference, so nothing is shown while no view is
 * set.
 */
package com.brivaro.policy.page.company.informasi_polis

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.CompanyInformasiPolisResponse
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

class CompanyInformasiPolisPresenter(private val webService: AgaWebServices, private val schedulerProvider: SchedulerProvider, private val mPref: PreferenceHelper) : CompanyInformasiPolisContract.Presenter, RxPresenter<CompanyInformasiPolisContract.View>() {

    override var view: CompanyInformasiPolisContract.View? = null

    override fun getListInformasiPolis() {
        view?.showProgress()
        var data = ConcurrentHashMap<String, String>()
        data["policy_no"] = mPref.policyNo
        launch {
            webService.getListInformasiPolisCompany(data).with(schedulerProvider).subscribe({ resp ->
                view?.dismissProgress()
                // Only code 200 is handled, and any other status just stops the spinner with no
                // list or message.
                if (resp.code() == 200) {
                    // The raw body is read once as a string and then parsed twice: first by
                    // JSONObject for the success flag, then by Gson into the full model.
                    val bodyString = resp.body()?.string()
                    Log.v("bodyString:", bodyString)
                    val jsonObject = JSONObject(bodyString)
                    val status = jsonObject.getBoolean("success")
                    // For example, a body with "success": false shows the generic message, while
                    // "success": true passes the parsed data to showList, which is skipped if data
                    // is missing.
                    if (status) {
                        val ipolis = jsonObject.getString("data").substring(0, 1)
                        Log.v("dataipolis:", ipolis)
                        val model = Gson().fromJson(bodyString, CompanyInformasiPolisResponse::class.java)
                        model.data?.let { view?.showList(it) }
                    } else {
                        view?.showError("Something went wrong, please try again latter!")
                    }
                }
            }, { t ->
                view?.dismissProgress()
                // HTTP errors show the "message" field of the server's JSON error body, or the
                // generic text when there is none. Socket failures use fixed text unless the
                // exception carries its own message.
                var msgError = when (t) {
                    is HttpException -> try {
                        val body = t.response().errorBody()?.string()
                        val errorBody = JsonParser().parse(body)
                        errorBody.asJsonObject.get("message").asString
                    } catch (e: Exception) {
                        "Something went wrong, please try again latter!"
                    }
                    is SocketTimeoutException -> "Koneksi Timeout"
                    is SocketException -> t.message ?: "Periksa Koneksi Anda"
                    else -> "Something went wrong, please try again latter!"
                }
                Log.v("msgerror", msgError)
                view?.showError(msgError)
                t.printStackTrace()
            })
        }
    }


}
