/*
 * Loads the fund records for the stored policy number and passes them to the attached view. A
 * request shows progress and sends policy_no with a row count derived from the chosen label.
 * Either outcome dismisses progress first. A body whose success flag is true becomes a list for
 * showList, while a false flag or a failure ends in showError. Because the view is nullable, each
 * call on it is skipped while no view is attached.
 */
package com.brivaro.policy.page.company.informasi_dana_nonlink

import android.util.Log

import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.CompanyInformasiDanaNonLinkResponse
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

class CompanyInformasiDanaNonLinkPresenter constructor(
    internal val webService: AgaWebServices,
    internal val schedulerProvider: SchedulerProvider,
    private val mPref: PreferenceHelper
): RxPresenter<CompanyInformasiDanaNonLinkContract.View>(), CompanyInformasiDanaNonLinkContract.Presenter{

    override var view: CompanyInformasiDanaNonLinkContract.View? = null

    override fun getListInformasiDanaNonLink(row_numbers: String) {
        view?.showProgress()
        val data = ConcurrentHashMap<String,String>()
        Log.v("row_numbers",row_numbers)

        // Maps the label to the count the service expects: "5 Data" gives 5, "10 Data" gives 10,
        // and any other text, an empty one included, falls back to 20.
        val rows = if (row_numbers == "5 Data") "5" else if(row_numbers == "10 Data") "10" else "20"

        data["policy_no"]= mPref.policyNo
        data["row_numbers"]= rows

        launch {
            webService.getListInformasiDanaNonLink(data)
                .with(schedulerProvider)
                .subscribe({ response ->
                    view?.dismissProgress()
                    // A non-200 response reaches the error handler instead (see with()).
                    if (response.code() == 200) {
                        // The body is read once into a string, so the same text serves both the
                        // success check and the Gson parse.
                        val bodyString = response.body()?.string()
                        Log.v("bodyString:", bodyString)
                        val jsonObject = JSONObject(bodyString)
                        if (jsonObject.getBoolean("success")) {
                            val dataList = Gson().fromJson(
                                bodyString,
                                CompanyInformasiDanaNonLinkResponse::class.java
                            ).data

                            // A response without data leaves the current list untouched and shows
                            // no error.
                            dataList?.let {
                                view?.showList(it)
                            }
                        } else {
                            view?.showError("Something went wrong, please try again latter!")
                        }
                    }
                }, { t: Throwable ->
                    view?.dismissProgress()
                    // An HTTP error shows the "message" field from its error body. Socket failures
                    // get connection messages, and anything else, a body without one included,
                    // gets the generic text.
                    var msgerror = when (t) {
                        is HttpException -> try {
                            val bodyerror = t.response().errorBody()?.string()
                            JsonParser().parse(bodyerror).asJsonObject["message"].asString
                        } catch (e: Exception) {
                            "Something went wrong, please try again latter!"
                        }
                        is SocketTimeoutException -> "Koneksi Timeout"
                        is SocketException -> t.message ?: "Periksa Koneksi Anda"
                        else -> "Something went wrong, please try again latter!"
                    }

                    Log.v("msgerror", msgerror)
                    view?.showError(msgerror)
                    t.printStackTrace()
                })
        }
    }
}
