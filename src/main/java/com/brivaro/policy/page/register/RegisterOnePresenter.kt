package com.brivaro.policy.page.register

import android.util.Log
import android.widget.EditText
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.RegisterOneResponse
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with
import com.google.gson.JsonParser
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import retrofit2.HttpException

class RegisterOnePresenter(private val webService: AgaWebServices,
                   private val schedulerProvider: SchedulerProvider,
                   private val preferenceHelper: PreferenceHelper): RxPresenter<RegisterOneContract.View>(),
        RegisterOneContract.Presenter {

    /**
     * Nullable, so each callback below uses ?. and does nothing while no view is set.
     */
    override var view: RegisterOneContract.View ?= null

    override fun doRegisterOne(email: EditText, tgl_lahir: EditText,
                                policy_no: EditText) {
        // Both subscribe branches dismiss this progress indicator.
        view?.showProgress()

        // Field text is read now, before the request is subscribed, so later edits do not reach
        // the server.
        val params = ConcurrentHashMap<String, String>()
        params["alamat_email"] = email.text.toString()
        params["tgl_lahir"] = tgl_lahir.text.toString()
        params["policy_no"] = policy_no.text.toString()


        launch {
            webService.registerOne(params)
                    .with(schedulerProvider)
                    .subscribe({
                        // Only HTTP 200 shows a result here; with() hands any other code to the
                        // error handler.
                        if (it.code() == 200){
                            // keterangan is the server's text for both outcomes; a missing body or
                            // data makes it null.
                            val keterangan = it.body()?.data?.keterangan

                            // Only an explicit false counts as failure; a null berhasil falls into
                            // the success branch. A failure without keterangan shows no message,
                            // though progress is still dismissed.
                            if (it.body()?.data?.berhasil == false){
                                if (keterangan != null) {
                                    view?.showError(keterangan)
                                }
                            }else{

                                if (keterangan != null){
                                    view?.showDialogMessageSuccess(keterangan)
                                }else{
                                    view?.showDialogMessageSuccess("Register Pemegang Polis Berhasil!")
                                }

                                // Clears all three fields so the same registration is not resent
                                // by accident.
                                email.text = null
                                tgl_lahir.text = null
                                policy_no.text = null

                                // Runs only on the success branch, after the fields are cleared.
                                it.body()?.let { it1 -> saveRegisterOne(it1) }

                            }
                        }

                        view?.dismissProgress()

                    }, {
                        view?.dismissProgress()
                        val msgerror: String

                        // HTTP errors are expected to carry a JSON body with a string "message".
                        // That text is what the user sees; any other body gives the generic text.
                        if(it is HttpException) {
                            // The error body is read once; a null body, non-JSON text or a missing
                            // "message" key (the !! throws) all end in the catch. A body of
                            // {"message":"Invalid policy"} shows "Invalid policy".
                            msgerror = try {
                                val error = it.response().errorBody()
                                val errorString = error?.string()

                                val jsonParser = JsonParser()
                                val jsonElement = jsonParser.parse(errorString)
                                jsonElement.asJsonObject.get("message")!!.asString
                            } catch (e: Exception) {
                                "Something went wrong, please try again latter!"
                            }

                        }else if (it is SocketTimeoutException){
                            msgerror = "Koneksi Timeout"
                        }else if (it is SocketException){
                            // Uses the exception's own text, falling back to a fixed message when
                            // it has none.
                            msgerror = it.message ?: "Periksa Koneksi Anda"
                        }else{
                            msgerror = "Something went wrong, please try again latter!"
                        }

                        // The chosen message is logged at verbose level before it reaches the
                        // view.
                        Log.v("msgerror", msgerror)

                        view?.showError(msgerror)

                        it.printStackTrace()
                    })
        }

    }

    /**
     * Receives the response body after a 200 reply that was not marked as failed.
     */
    fun saveRegisterOne(registerOneResponse: RegisterOneResponse){

    }

}
