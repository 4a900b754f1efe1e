/*
 * Fetches an agent's remuneration list for one month and year and reports progress, the list or an
 * error message to the attached view. getListRemunerasiAgen turns the month name into a number and
 * builds a request map from the stored e-mail, that number and the year. It then subscribes to the
 * web service call inside launch. A 200 reply is parsed twice: once as a JSONObject to read the
 * success flag, then with Gson into AgenRemunerasiResponse. Both callbacks dismiss the progress
 * indicator before showing anything else.
 */
package com.brivaro.policy.page.agen.remunerasi

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.AgenRemunerasiResponse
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

class AgenRemunerasiPresenter(internal val webService: AgaWebServices,
                              internal val schedulerProvider: SchedulerProvider,
                              private val mPref:PreferenceHelper
):RxPresenter<AgenRemunerasiContract.View>(),AgenRemunerasiContract.Presenter{

    /**
     * Every callback goes through view?., so while this is null, progress, results and errors are
     * silently dropped.
     */
    override var view: AgenRemunerasiContract.View? = null

    override fun getListRemunerasiAgen(bulan: String,tahun: String) {

        view?.showProgress()

        // The request sends exactly three keys, e_mail, bulan and tahun, with the year passed
        // through unchanged.
        val mapParam = ConcurrentHashMap<String, String>()
        Log.v("bulan",bulan)
        Log.v("tahun",tahun)
        // Month name to month number; unknown names map to "0"
        var vbulan=""
        // Matching is exact and case-sensitive, so "Maret" gives "3" while "maret" or "MARET"
        // gives "0".
        when(bulan){
            "Januari" -> vbulan="1"
            "Februari" -> vbulan="2"
            "Maret" -> vbulan="3"
            "April" -> vbulan="4"
            "Mei" -> vbulan="5"
            "Juni" -> vbulan="6"
            "Juli" -> vbulan="7"
            "Agustus" -> vbulan="8"
            "September" -> vbulan="9"
            "Oktober" -> vbulan="10"
            "November" -> vbulan="11"
            "Desember" -> vbulan="12"
            else->{vbulan="0"}
        }

        Log.v("vbulan",vbulan)

        // The e-mail is read from preferences on each call, not cached in the presenter.
        mapParam["e_mail"] = mPref.email
        mapParam["bulan"] = vbulan
        mapParam["tahun"] = tahun

        launch {
            webService.getListRemunerasiAgen(mapParam).with(schedulerProvider)
                    .subscribe(Consumer { response ->
                        view?.dismissProgress()
                        // Any other status, such as 201 or 204, reaches the error handler instead
                        // (see with()).
                        if (response.code() == 200) {
                            // An OkHttp body can be read only once, so the text is kept in
                            // bodyString and reused for both parses below.
                            val bodyString = response.body()!!.string()
                            Log.v("bodyString:", bodyString)
                            val jsonObject = JSONObject(bodyString)
                            // getBoolean throws if "success" is missing or not a boolean. RxJava 2
                            // passes an exception thrown in this consumer to the error consumer,
                            // which then shows the generic message.
                            val success = jsonObject.getBoolean("success")
                            if (success) {
                                val result = Gson().fromJson<AgenRemunerasiResponse>(bodyString, AgenRemunerasiResponse::class.java)
                                val data = result.data
                                // A successful reply without data shows nothing and leaves the
                                // current list as it was.
                                if (data != null) {
                                    view?.showList(data)
                                }
                            } else {
                                view?.showError("Something went wrong, please try again latter!")
                            }
                        }
                    }, Consumer { throwable ->
                        view?.dismissProgress()
                        // This default is kept for any throwable not matched below, and for HTTP
                        // errors whose body cannot be parsed.
                        var msgerror = "Something went wrong, please try again latter!"
                        if (throwable is HttpException) {
                            // Expects the error body to be a JSON object with a string "message"
                            // field; any other body keeps the generic message.
                            msgerror = try {
                                val errorBody = throwable.response().errorBody()!!.string()
                                val parser = JsonParser()
                                val jobjek = parser.parse(errorBody)
                                jobjek.asJsonObject.get("message").asString
                            } catch (e: Exception) {
                                msgerror
                            }
                        } else if (throwable is SocketTimeoutException) {
                            msgerror = "Koneksi Timeout"
                        } else if (throwable is SocketException) {
                            // The socket exception's own text is preferred, and the fixed fallback
                            // is used only when that message is null.
                            msgerror = throwable.message ?: "Periksa Koneksi Anda"
                        }
                        Log.v("msgerror", msgerror)
                        view?.showError(msgerror)
                        throwable.printStackTrace()
                    })
        }
    }

}
