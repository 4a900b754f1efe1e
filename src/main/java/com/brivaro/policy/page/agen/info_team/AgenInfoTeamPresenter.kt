/*
 * Fetches the team list for the stored e-mail and passes the outcome to the attached view. Each
 * call turns the spinner on, sends the request through the scheduler provider, and always turns
 * the spinner off in either callback. A success body is first checked for its "success" flag
 * before Gson maps it. Failures become user-facing text chosen by exception type. Every view call
 * goes through the nullable view, so nothing is shown while no view is attached.
 */
package com.brivaro.policy.page.agen.info_team

import android.util.Log

import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.AgenInfoTeamResponse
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

class AgenInfoTeamPresenter(
    private val webService: AgaWebServices,
    private val schedulerProvider: SchedulerProvider,
    private val mPref: PreferenceHelper
) : RxPresenter<AgenInfoTeamContract.View>(), AgenInfoTeamContract.Presenter {

    override var view: AgenInfoTeamContract.View? = null

    override fun getListInfoTeamAgen() {
        view?.showProgress()
        // The request carries one field, "e_mail", holding the stored address.
        val map = ConcurrentHashMap<String, String>()
        map["e_mail"] = mPref.email
        launch {
            webService.getListInfoTeamAgen(map)
                .with(schedulerProvider)
                .subscribe({ response ->
                    view?.dismissProgress()
                    // Any other code reaches the error handler instead (see with()).
                    if (response.code() == 200) {
                        // The raw body is read into a string once, then parsed twice: JSONObject
                        // reads the flag and Gson reads the typed model.
                        val bodyString = response.body()?.string()
                        Log.v("bodyString:", bodyString)
                        val jsonObject = JSONObject(bodyString)
                        // A 200 reply with success=false still counts as a failure and shows the
                        // generic message.
                        if (jsonObject.getBoolean("success")) {
                            val gson = Gson()
                            val dataResponse = gson.fromJson(bodyString, AgenInfoTeamResponse::class.java)
                            val data = dataResponse.data
                            // When data is null nothing is shown, and the spinner has already been
                            // turned off.
                            if (data != null) {
                                view?.showList(data)
                            }
                        } else {
                            view?.showError("Something went wrong, please try again latter!")
                        }
                    }

                }, { error ->
                    view?.dismissProgress()
                    val messageError: String
                    // HTTP errors are expected to carry a JSON body whose "message" field is shown
                    // to the user; any other body gets the generic text.
                    if (error is HttpException) {
                        // Any failure here, such as a missing response, a body that is not JSON or
                        // no "message" field, falls back to the generic text.
                        messageError = try {
                            val errorJsonString = error.response()!!.errorBody()?.string()
                            JsonParser().parse(errorJsonString).asJsonObject.get("message").asString
                        } catch (e: Exception) {
                            "Something went wrong, please try again latter!"
                        }
                    } else if (error is SocketTimeoutException) {
                        messageError = "Koneksi Timeout"
                    } else if (error is SocketException) {
                        // The exception's own message is used when it has one; otherwise the fixed
                        // connection hint is shown.
                        messageError = error.message ?: "Periksa Koneksi Anda"
                    } else {
                        messageError = "Something went wrong, please try again latter!"
                    }
                    Log.v("msgerror", messageError)
                    view?.showError(messageError)
                    error.printStackTrace()
                })
        }
    }

}
