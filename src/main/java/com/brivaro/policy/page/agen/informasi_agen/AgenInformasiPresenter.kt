/*
 * Fetches the agent information list for the email stored in preferences and reports the outcome
 * to the attached view. getListInformasiAgen shows progress, passes the request to launch, and
 * dismisses progress first thing in both the success and error consumers. A 200 response is read
 * as text, its success flag is checked, and the same text is parsed with Gson into
 * AgenInformasiResponse, whose data goes to showList. Errors are turned into a message by
 * exception type.
 */
package com.brivaro.policy.page.agen.informasi_agen

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.AgenInformasiResponse
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.functions.Consumer
import org.json.JSONObject
import retrofit2.HttpException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

class AgenInformasiPresenter(private val webService: AgaWebServices, private val schedulerProvider: SchedulerProvider, private val mPref : PreferenceHelper) : RxPresenter<AgenInformasiContract.View>(), AgenInformasiContract.Presenter {

    /**
     * Every use goes through ?., so results arriving while no view is set are dropped.
     */
    override var view: AgenInformasiContract.View? = null

    override fun getListInformasiAgen() {
        view?.showProgress()
        val param: ConcurrentHashMap<String, String> = ConcurrentHashMap()
        param["e_mail"] = mPref.email

        launch {
            webService.getListInformasiAgen(param).with(schedulerProvider).subscribe(Consumer {
                view?.dismissProgress()
                // Only code 200 is handled; any other code here ends with progress dismissed and
                // nothing shown.
                if (it.code() == 200) {
                    // A response body can be read only once, so the string is kept and parsed
                    // twice below.
                    val bodyString = it.body()?.string()
                    Log.v("bodyString:", bodyString)
                    val jsonObject = JSONObject(bodyString)
                    val mSuccess = jsonObject.getBoolean("success");
                    if (mSuccess) {
                        val dataString = jsonObject.getString("data")
                        val jsonFirstChar = dataString.substring(0, 1)
                        Log.v("dataipolis:", jsonFirstChar)
                        // A null data field shows nothing and leaves the current list in place.
                        val data = Gson().fromJson(bodyString, AgenInformasiResponse::class.java).data
                        data?.let { view?.showList(it) }
                    } else {
                        view?.showError("Something went wrong, please try again latter!")
                    }
                }
            }, Consumer {
                view?.dismissProgress()
                // HTTP errors are expected to carry a JSON body whose "message" string becomes the
                // shown text; any other body gets the generic text.
                val msgError = if (it is HttpException) try {
                    val errorString = it.response().errorBody()?.string()
                    val json = JsonParser().parse(errorString)
                    val messageJson = json.asJsonObject["message"]
                    messageJson.asString

                } catch (e: Exception) {
                    "Something went wrong, please try again latter!"
                } else if (it is SocketTimeoutException) {
                    "Koneksi Timeout"
                } else if (it is SocketException) {
                    // Socket failures show the exception's own message, falling back to the fixed
                    // text only when it is null.
                    it.message ?: "Periksa Koneksi Anda"
                } else {
                    "Something went wrong, please try again latter!"
                }
                Log.v("msgerror",msgError)
                view?.showError(msgError)
                it.printStackTrace()
            })
        }
    }
}
