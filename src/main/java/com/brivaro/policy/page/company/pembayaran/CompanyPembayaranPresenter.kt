/*
 * Loads the payment list for the stored policy number through the web service and passes it to the
 * view. getListPembayaran turns the row-count label into a number and shows progress before the
 * request runs. The progress indicator is dismissed in both the success and error callbacks. A 200
 * response whose JSON has success true is parsed with Gson and its data list goes to showList.
 * Failures are turned into a single message for showError.
 */
package com.brivaro.policy.page.company.pembayaran

import android.util.Log

import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.CompanyPembayaranResponse
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with

import com.google.gson.Gson
import com.google.gson.JsonParser

import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

import retrofit2.HttpException

class CompanyPembayaranPresenter constructor(
        private val webService: AgaWebServices,
        private val schedulerProvider: SchedulerProvider,
        private val mPref : PreferenceHelper
) : RxPresenter<CompanyPembayaranContract.View>(), CompanyPembayaranContract.Presenter {

    /**
     * Every call to the view goes through ?., so callbacks that arrive while it is null do
     * nothing.
     */
    override var view: CompanyPembayaranContract.View? = null

    override fun getListPembayaran(row_numbers: String) {
        view?.showProgress()
        var params = ConcurrentHashMap<String, String>()
        Log.v("row_numbers",row_numbers);
        var row_no  = "";
        // Maps "5 Data" to "5" and "10 Data" to "10". Any other label falls to "20", whether it is
        // "20 Data", an empty string or a typo.
        when(row_numbers){
            "5 Data" ->row_no="5"
            "10 Data" ->row_no="10"
            else -> {
                row_no="20"}
        }
        // The policy number is read from preferences on each call, so it always uses the current
        // stored value.
        params["policy_no"] = mPref.policyNo
        params["row_numbers"] = row_no
        launch {
            webService.getListPembayaranCompany(params)
                    .with(schedulerProvider)
                    .subscribe({
                        view?.dismissProgress()
                        // For any status other than 200, the only effect is that progress is
                        // dismissed.
                        if (it.code() == 200) {
                            val responseBody  =it.body()
                            // The body is read to a string once and reused by both parsers,
                            // because an OkHttp ResponseBody can only be consumed once.
                            val bodyjson    =responseBody?.string()
                            Log.v("bodyString:",bodyjson);
                            // The data list is parsed only when the success flag is true. If that
                            // data is null, showList is not called.
                            if (JSONObject(bodyjson).getBoolean("success")) {
                                val mData = Gson().fromJson(
                                        bodyjson, CompanyPembayaranResponse::class.java
                                ).data
                                mData?.let {
                                    view?.showList(it)
                                }
                            } else {
                                view?.showError("Something went wrong, please try again latter!")
                            }
                        }
                    }, {
                        view?.dismissProgress()
                        // HTTP errors show the server's "message" field from the error body.
                        // Socket failures, a body without one and any other errors get a fixed text.
                        val msgError = when(it) {
                            is HttpException -> try {
                                // If the error body is missing or is not a JSON object with a
                                // string message, the parse throws and the catch supplies the
                                // fixed text.
                                val errorBody = it.response().errorBody()?.string()
                                val jsonElement = JsonParser().parse(errorBody)
                                jsonElement.asJsonObject
                                        .get("message").asString
                            } catch (e: Exception) {
                                "Something went wrong, please try again latter!"
                            }
                            is SocketTimeoutException -> "Koneksi Timeout"
                            is SocketException -> it.message ?: "Periksa Koneksi Anda"
                            else -> "Something went wrong, please try again latter!"
                        }
                        Log.v("msgerror",msgError)
                        view?.showError(msgError)
                        it.printStackTrace()
                    })
        }
    }


}
