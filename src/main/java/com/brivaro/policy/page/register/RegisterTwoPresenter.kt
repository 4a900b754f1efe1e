/*
 * Sends the agent registration form as a string map to the web service and routes the reply back
 * to the view. Progress is shown before the request and dismissed on the error path and on HTTP
 * 200 replies. A 200 reply whose berhasil flag is false becomes an error; any other 200 reply
 * shows success and clears the form. Network and HTTP failures are reduced to one message for
 * showError.
 */
package com.brivaro.policy.page.register

import android.util.Log
import android.widget.EditText
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.RegisterTwoResponse
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with
import com.google.gson.JsonParser
import retrofit2.HttpException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

class RegisterTwoPresenter (
    val webService: AgaWebServices,
    val schedulerProvider: SchedulerProvider,
    private val preferenceHelper: PreferenceHelper
) : RxPresenter<RegisterTwoContract.View>(), RegisterTwoContract.Presenter{

    /**
     * Every callback goes through view?., so nothing is called on the view while this is null.
     */
    override var view: RegisterTwoContract.View? = null
    override fun doRegisterTwo(email: EditText, tgl_lahir: EditText, agen_code: EditText) {
        view?.showProgress()
        // Values are copied from the fields here, so edits made while the request runs are not
        // sent.
        val requestBody = ConcurrentHashMap<String, String>()

        requestBody["alamat_email"] = email.text.toString()
        requestBody["tgl_lahir"] = tgl_lahir.text.toString()
        requestBody["agen_code"] = agen_code.text.toString()
        launch {
            webService.registerTwo(requestBody)
                    .with(schedulerProvider)
                    .subscribe({
                        if (it.code() == 200) {
                            // A null flag counts as success. A false flag with no keterangan shows
                            // no message at all, leaving only the progress dismissal.
                            if(it.body()?.data?.berhasil==false) {
                                it.body()?.data?.keterangan?.let { it1 -> view?.showError(it1) }
                            } else {
                                if(it.body()?.data?.keterangan!=null) view?.showDialogMessageSuccess(it.body()?.data?.keterangan!!) else view?.showDialogMessageSuccess("Registrasi Agen Berhasil!")
                                // Clearing happens only on success, so a rejected registration
                                // keeps the entered values for correction.
                                email.setText(null)
                                tgl_lahir.setText(null)
                                agen_code.setText(null)

                                it.body()?.let { it1 -> saveRegisterTwo(it1) }
                            }

                            view?.dismissProgress()
                        }
                    },{
                        view?.dismissProgress()
                        // HttpException takes the "message" field from the JSON error body, or the
                        // generic text without one. Socket failures use their own message or a
                        // fixed fallback.
                        val dataError = when (it) {
                            is HttpException -> try {
                                // A missing "message" field yields null, and the asString call
                                // then throws; the catch turns that into the generic text, as it
                                // does for a body that is not a JSON object.
                                val data =
                                        JsonParser().parse(it.response().errorBody()?.string()).asJsonObject[ "message"]
                                data.asString
                            } catch (e: Exception) {
                                "Something went wrong, please try again latter!"
                            }
                            is SocketTimeoutException -> "Koneksi Timeout"
                            is SocketException -> it.message?:"Periksa Koneksi Anda"
                            else -> "Something went wrong, please try again latter!"
                        }
                        Log.v("msgerror", dataError)
                        view?.showError(dataError)
                        it.printStackTrace()
                    })
        }
    }


    fun saveRegisterTwo(registerTwoResponse: RegisterTwoResponse) {

    }
}
