/*
 * Fetches the remuneration detail for one slip and reports it to the attached view. The two keys
 * go out as a parameter map, the call runs on the provided schedulers inside launch, and progress
 * is shown first and dismissed on both the success and error paths. On success the raw body is
 * read as text and its success flag is checked; only then is the same text parsed with Gson into
 * the response model. On failure the exception type picks the message shown.
 */
package com.brivaro.policy.page.agen.remunerasi

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.AgenRemunerasiDetailResponse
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

class AgenRemunerasiDetailPresenter(
    private val webService: AgaWebServices
    , private val schedulerProvider: SchedulerProvider
    , private val mPref: PreferenceHelper
) : RxPresenter<AgenRemunerasiDetailContract.View>(),
    AgenRemunerasiDetailContract.Presenter {

    /**
     * Null until a view is attached; every callback uses a safe call, so results that arrive while
     * no view is set are dropped.
     */
    override var view: AgenRemunerasiDetailContract.View? = null

    override fun getListRemunerasiDetailAgen(slip_code:String, id_slip:String) {
        view?.showProgress()
        val params = ConcurrentHashMap<String, String>()

        Log.v("slip_code", slip_code)
        Log.v("id_slip", id_slip)

        params.put("slip_code", slip_code)
        params.put("id_slip", id_slip)

        launch {
            webService.getListRemunerasiDetailAgen(params)
                .with(schedulerProvider)
                .subscribe({ response ->
                    view?.dismissProgress()
                    // Only a 200 response is handled here; with() hands any other code to the
                    // error handler.
                    if (response.code() == 200) {
                        val bod = response.body()
                        // A response body can be read only once, so the text is kept and reused
                        // for both the flag check and the Gson parse.
                        val bodyString = bod?.string()

                        Log.v("bodyString:", bodyString)

                        val resp = JSONObject(bodyString)
                        val status = resp.getBoolean("success")

                        if (status){
                            val data = Gson().fromJson(bodyString, AgenRemunerasiDetailResponse::class.java)
                            // When data is absent nothing is shown, so the list keeps whatever it
                            // showed before.
                            data.data?.let {
                                view?.showList(it)
                            }

                        }else{
                            // A false success flag gets the generic text; any message in the body
                            // is ignored.
                            view?.showError("Something went wrong, please try again latter!")
                        }
                    }
                }, { error ->
                    view?.dismissProgress()
                    // The error body is expected to be a JSON object with a "message" field, which
                    // is shown as is; any other body gets the generic text.
                    val msgerror = if (error is HttpException) try {
                        val body = error.response().errorBody()
                        val source = body?.string()
                        val errorJsonObject = JsonParser().parse(source).asJsonObject
                        errorJsonObject.get("message").asString
                    } catch (e: Exception) {
                        "Something went wrong, please try again latter!"
                    } else if (error is SocketTimeoutException) {
                        "Koneksi Timeout"
                    } else if (error is SocketException) {
                        // The exception's own message is used when it has one.
                        error.message ?: "Periksa Koneksi Anda"
                    } else {
                        "Something went wrong, please try again latter!"
                    }

                    Log.v("msgerror", msgerror)

                    view?.showError(msgerror)
                    error.printStackTrace()
                })
        }
    }
}
