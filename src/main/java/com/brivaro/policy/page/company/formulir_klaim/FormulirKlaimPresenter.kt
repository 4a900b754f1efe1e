/*
 * Loads the claim form from the web service and hands its body text to the view, or an error
 * message to show instead. The request is built inside RxPresenter's launch block and runs on the
 * threads chosen by the SchedulerProvider; only one of showFormulirKlaim or showError is called
 * per request.
 */
package com.brivaro.policy.page.company.formulir_klaim

import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with
import retrofit2.HttpException
import java.net.SocketTimeoutException

class FormulirKlaimPresenter constructor(
    private val webService: AgaWebServices,
    private val schedulerProvider: SchedulerProvider
) : RxPresenter<FormulirKlaimContract.View>(),
    FormulirKlaimContract.Presenter {

    override var view: FormulirKlaimContract.View? = null

    override fun getFormulirKlaim() {
        launch {
            webService.getFormulirKlaim().with(schedulerProvider).subscribe(
                {
                    // Any status other than 200, such as 204 or 500, shows the server error, and
                    // the body is never read.
                    if (it.code() != 200) {
                        view?.showError("Terjadi Kesalahan Pada Server")
                    } else {
                        // A 200 reply must carry a body, because the !! throws otherwise; string()
                        // reads the whole body into one text value.
                        val response = it.body()!!.string()
                        view?.showFormulirKlaim(response)
                    }
                },
                { throwable ->
                    if (throwable is SocketTimeoutException) {
                        // Timeouts get their own message, a reply other than 200 the server error;
                        // every other failure is reported as a connection problem.
                        view?.showError("Koneksi Timeout")
                    } else if (throwable is HttpException) {
                        view?.showError("Terjadi Kesalahan Pada Server")
                    } else {
                        view?.showError("Periksa Koneksi anda")
                    }
                    // The stack trace is printed for every failure, after the message has been
                    // shown.
                    throwable.printStackTrace()
                }
            )
        }
    }

}
