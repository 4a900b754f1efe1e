/*
 * Loads the fund information list for the policy number held in preferences and passes it to the
 * attached view. The request map pairs that policy number with a row count taken from a spinner
 * label, and the Rx call is passed to launch from RxPresenter. On a 200 reply the body is read
 * once, checked for a true "success" flag, then mapped by Gson to the response model. Any error
 * becomes one message string for showError. Both callbacks dismiss progress first, and every view
 * call is null-safe, so a detached view simply gets nothing.
 */
package com.brivaro.policy.page.company.informasi_dana_link

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.CompanyInformasiDanaLinkResponse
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

class CompanyInformasiDanaLinkPresenter(
    private val webService: AgaWebServices,
    private val schedulerProvider: SchedulerProvider,
    private val mPref: PreferenceHelper
) : RxPresenter<CompanyInformasiDanaLinkContract.View>(), CompanyInformasiDanaLinkContract.Presenter {

    override var view: CompanyInformasiDanaLinkContract.View? = null

    override fun getListInformasiDanaLink(row_numbers: String) {
        view?.showProgress()
        // ConcurrentHashMap rejects null keys and values, so mPref.policyNo must be non-null when
        // it is put below.
        val mapRequest = ConcurrentHashMap<String, String>()
            Log.v("row_numbers",row_numbers)
        // Spinner label to the row count expected by the API
        val rows = when (row_numbers) {
            "5 Data" -> "5"
            "10 Data" -> "10"
            else -> "20"
        }
        mapRequest["policy_no"] = mPref.policyNo
        // For example "10 Data" sends "10", while "20 Data" or any label not listed above also
        // sends "20".
        mapRequest["row_numbers"] = rows
        launch {
            webService.getListInformasiDanaLink(mapRequest).with(schedulerProvider).subscribe({ result ->
                view?.dismissProgress()

                // Only a 200 is handled here; with() hands any other code to the error handler.
                when {
                    result.code() == 200 -> {
                        // string() consumes the response stream, so the text is kept in one
                        // variable and reused for both parsings below.
                        val bodyFullString = result.body()?.string()
                        Log.v("bodyString:", bodyFullString)
                        // A body that is not a JSON object, or that lacks a boolean "success",
                        // throws here; RxJava's lambda subscriber routes that to the error
                        // callback, which falls to the generic message.
                        if (JSONObject(bodyFullString).getBoolean("success")) {
                            val dataList = Gson().fromJson(
                                bodyFullString,
                                CompanyInformasiDanaLinkResponse::class.java
                            ).data
                            // A null data field leaves the current list as it was and shows no
                            // error.
                            if (dataList != null) {
                                view?.showList(dataList)
                            }
                        } else {
                            view?.showError("Something went wrong, please try again latter!")
                        }
                    }
                }
            }, {
                view?.dismissProgress()
                val msgError: String
                when (it) {
                    is HttpException -> {
                        // The error body is expected to be a JSON object with a string "message",
                        // which is shown as is; any other body gets the generic text.
                        msgError = try {
                            // A null error body, non-object JSON, or a missing or non-string
                            // "message" all throw inside this try and fall back to the generic
                            // text.
                            val errorString = it.response().errorBody()?.string()
                            val jsonParser = JsonParser()
                            val jsonelement = jsonParser.parse(errorString)
                            val message = jsonelement.asJsonObject["message"]
                            message.asString
                        } catch (e: Exception) {
                            "Something went wrong, please try again latter!"
                        }
                    }
                    is SocketTimeoutException -> {
                        msgError = "Koneksi Timeout"
                    }
                    is SocketException -> {
                        // The socket error's own message is shown when it has one.
                        msgError = it.message ?: "Periksa Koneksi Anda"
                    }
                    else -> {
                        msgError = "Something went wrong, please try again latter!"
                    }
                }
                Log.v("msgerror", msgError)
                view?.showError(msgError)

                it.printStackTrace()
            })
        }
    }
}
