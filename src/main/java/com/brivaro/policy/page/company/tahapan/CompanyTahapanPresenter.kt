/*
 * Requests a list from the web service for the stored policy number and a row count taken from a
 * UI label, then hands the parsed data or an error message to the attached view. getListTahapan
 * shows progress, builds the request map and subscribes inside launch; both the success and error
 * callbacks dismiss progress before anything else. A 200 body is read once as a string, checked
 * for a true "success" flag with org.json, and only then parsed with Gson into
 * CompanyTahapanResponse. Failures are turned into a message string by exception type before
 * showError.
 */
package com.brivaro.policy.page.company.tahapan

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.CompanyTahapanResponse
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

class CompanyTahapanPresenter(private val webService: AgaWebServices,
                               private val schedulerProvider: SchedulerProvider,
                               private val mPref: PreferenceHelper)
    : RxPresenter<CompanyTahapanContract.View>(), CompanyTahapanContract.Presenter {


    /**
     * Stays null until a view is attached; every view call below uses a safe call, so with no view
     * attached those calls are skipped.
     */
    override var view: CompanyTahapanContract.View? = null

    override fun getListTahapan(row_numbers: String) {

        view?.showProgress()

        val dataMap = ConcurrentHashMap<String, String>()

        Log.v("row_numbers",row_numbers)
        // Map the selected label to the row count sent to the API
        val rows = if(row_numbers == "5 Data"){
            "5"
        }else if(row_numbers == "10 Data"){
            "10"
        }else {
            "20"
        }
        // For example, the label "10 Data" sends row_numbers "10"; any label other than the two
        // matched ones, including an empty string, sends "20".
        dataMap["policy_no"] = mPref.policyNo
        dataMap["row_numbers"] = rows

        launch {
            webService.getListTahapan(dataMap)
                    .with(schedulerProvider)
                    .subscribe({
                        view?.dismissProgress()
                        // Other status codes reach the error handler instead (see with()).
                        if (it.code() == 200){
                            // The body stream can be read only once, so this single string feeds
                            // both the flag check and the Gson parse.
                            val bodyString = it.body()?.string()
                            Log.v("bodyString:", bodyString)
                            // getBoolean throws a JSONException when "success" is absent or is not
                            // a boolean.
                            if (JSONObject(bodyString).getBoolean("success")){
                                val obj = Gson().fromJson(bodyString, CompanyTahapanResponse::class.java)
                                // A null data field shows neither a list nor an error.
                                obj.data?.let { dta ->
                                    view?.showList(dta)
                                }
                            }else{
                                view?.showError("Something went wrong, please try again latter!")
                            }
                        }
                    },{
                        view?.dismissProgress()
                        // Each exception type gets its own text: HTTP errors use the server's
                        // text, timeouts and other socket errors use fixed or exception text, and
                        // everything else gets the generic message.
                        val msgError = when (it) {
                            is HttpException -> try {
                                // For HTTP errors the shown text is the "message" field of the
                                // JSON error body, or the generic text when there is none.
                                val responseBody = it.response().errorBody()
                                val errorJsonString = responseBody?.string()
                                val jsonParser  = JsonParser()
                                val jsonElement = jsonParser.parse(errorJsonString)
                                // For example, an error body {"message":"Invalid policy"} yields
                                // "Invalid policy"; a non-JSON body, a missing key or a null body
                                // throws and falls to the catch.
                                jsonElement.asJsonObject.get("message").asString
                            } catch (e: Exception) {
                                "Something went wrong, please try again latter!"
                            }
                            is SocketTimeoutException -> {
                                "Koneksi Timeout"
                            }
                            is SocketException -> {
                                // Uses the exception's own message, or the fixed connection text
                                // when that message is null.
                                it.message ?: "Periksa Koneksi Anda"
                            }
                            else -> {
                                "Something went wrong, please try again latter!"
                            }
                        }

                        Log.v("msgerror", msgError)

                        view?.showError(msgError)

                        it.printStackTrace()
                    })
        }
    }

}
