/*
 * Fetches an agent's production records for one month and year and sends the outcome to the
 * attached view. The month name from the screen becomes a number string and is put in a field map
 * with the stored email and the year. That map goes to the web service. On the callback path, a
 * 200 body with "success" true is parsed into AgenProduksiResponse and its data is shown. Every
 * other outcome becomes one user-facing message. Progress is shown before the request and
 * dismissed first in both the success and the error handler.
 */
package com.brivaro.policy.page.agen.produksi

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.AgenProduksiResponse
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

class AgenProduksiPresenter(
    private val webService: AgaWebServices,
    private val schedulerProvider: SchedulerProvider,
    private val mPref: PreferenceHelper
) :
    RxPresenter<AgenProduksiContract.View>(), AgenProduksiContract.Presenter {

    /**
     * Every callback goes through view?., so results that arrive while no view is set are dropped.
     */
    override var view: AgenProduksiContract.View? = null

    override fun getListProduksiAgen(bulan: String, tahun: String) {
        view?.showProgress()
        // The map's keys become the request fields sent to getListProduksiAgen.
        var map = ConcurrentHashMap<String, String>()

        Log.v("bulan", bulan)
        Log.v("tahun", tahun)

        // Month name to month number; unknown names become "0"
        var ivbulan = "0"

        // Names must match exactly, including case. For example, "Maret" gives "3", while "maret"
        // or an empty selection keeps "0" and is still sent.
        when (bulan) {
            "Januari" -> {
                ivbulan = "1"
            }
            "Februari" -> {
                ivbulan = "2"
            }
            "Maret" -> {
                ivbulan = "3"
            }
            "April" -> {
                ivbulan = "4"
            }
            "Mei" -> {
                ivbulan = "5"
            }
            "Juni" -> {
                ivbulan = "6"
            }
            "Juli" -> {
                ivbulan = "7"
            }
            "Agustus" -> {
                ivbulan = "8"
            }
            "September" -> {
                ivbulan = "9"
            }
            "Oktober" -> {
                ivbulan = "10"
            }
            "November" -> {
                ivbulan = "11"
            }
            "Desember" -> {
                ivbulan = "12"
            }
        }

        Log.v("vbulan", ivbulan)

        // A stored email is required. If there is none, this throws after the progress indicator is
        // already showing.
        map["e_mail"] = mPref.email
        map["bulan"] = ivbulan
        // The year is passed through as typed, without checks.
        map["tahun"] = tahun

        launch {
            webService.getListProduksiAgen(map)
                .with(schedulerProvider).subscribe(
                    { response ->
                        view?.dismissProgress()
                        // Only code 200 is handled here; with() hands any other code to the
                        // error handler.
                        if (response.code() == 200) {
                            // The body stream can be read only once, so it is turned into one
                            // string and that string is used for both the success check and the
                            // Gson parse.
                            val responseBody = response.body()
                            val bodyString = responseBody?.string()

                            Log.v("bodyString:", bodyString)

                            // The "success" flag in the body decides the path. For example,
                            // {"success":false} shows the generic message even though the HTTP
                            // code was 200.
                            if (JSONObject(bodyString).getBoolean("success")) {
                                val produksiResponse = Gson().fromJson(
                                    bodyString,
                                    AgenProduksiResponse::class.java
                                )
                                // A response with no data shows nothing and leaves the previous
                                // list on screen.
                                produksiResponse.data?.let { view?.showList(it) }
                            } else {
                                view?.showError(
                                    "Something went wrong, please try again latter!"
                                )
                            }
                        }
                    },
                    {
                        // The indicator is dismissed before the message is worked out, so it stops
                        // even when parsing the error fails.
                        view?.dismissProgress()
                        // Errors become a user message. An HTTP error uses the "message" field of
                        // its JSON error body, or the generic text when there is none. Socket errors
                        // use their own text, with a fallback.
                        val message: String = when (it) {
                            is HttpException -> try {
                                val errorBody = it.response()?.errorBody()
                                val errorString = errorBody?.string()
                                // A missing error body, text that is not a JSON object, or a
                                // missing or non-string "message" field all throw here and end in
                                // the catch with the generic text.
                                val jsonObject = JsonParser().parse(errorString).asJsonObject

                                jsonObject["message"].asString
                            } catch (e: Exception) {
                                "Something went wrong, please try again latter!"
                            }
                            is SocketTimeoutException -> {
                                "Koneksi Timeout"
                            }
                            is SocketException -> {
                                // A socket error with no message of its own falls back to the
                                // connection hint.
                                it.message ?: "Periksa Koneksi Anda"
                            }
                            else -> {
                                "Something went wrong, please try again latter!"
                            }
                        }

                        Log.v("msgerror", message)
                        // The user sees the same message that is logged on the line above.
                        view?.showError(message)
                        it.printStackTrace()
                    }
                )
        }
    }

}
