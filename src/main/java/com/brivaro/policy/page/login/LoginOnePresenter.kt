/*
 * Logs a user in with email and password, then stores the returned profile locally and in
 * preferences. loginUserOne sends the credentials through webService and, on an HTTP 200 reply,
 * checks data.flag: "1" passes the body to saveCredentials, and any other value shows the server's
 * keterangan text. saveCredentials builds a UserTable, inserts it through userDao, and only after
 * the insert succeeds marks the session logged in, saves profile values and opens the main page.
 * Both Rx chains are started inside launch from RxPresenter and run on the schedulers applied by
 * with(schedulerProvider).
 */
package com.brivaro.policy.page.login

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.db.UserDao
import com.brivaro.policy.data.db.table.UserTable
import com.brivaro.policy.data.model.LoginOneResponse
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with
import com.google.gson.JsonParser
import io.reactivex.Single
import retrofit2.HttpException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

class LoginOnePresenter(
    private val webService: AgaWebServices,
    private val schedulerProvider: SchedulerProvider,
    private val userDao: UserDao,
    private val preferenceHelper: PreferenceHelper
) : RxPresenter<LoginOneContract.View>(), LoginOneContract.Presenter {

    /**
     * Every callback reaches the view through view?., so results that arrive while it is null are
     * dropped.
     */
    override var view: LoginOneContract.View? = null

    override fun loginUserOne(email: String, password: String) {
        view?.showProgress()

        // Request parameters keyed by the field names handed to webService.loginUserOne.
        val param = ConcurrentHashMap<String, String>()
        param["alamat_email"] = email
        param["kata_kunci"] = password

        launch {
            webService.loginUserOne(param)
                .with(schedulerProvider)
                .subscribe({
                    // Only a 200 status is examined here; for other codes this callback takes no
                    // action.
                    if (it.code() == HttpURLConnection.HTTP_OK) {

                        val flag = it.body()?.data?.flag
                        // Compared as a string, so a null flag or any value other than "1" takes
                        // the else branch.
                        if (flag == "1") {
                            it.body()?.let { res ->
                                saveCredentials(res)
                            }
                        } else {
                            // A message is shown only when keterangan is present in the body.
                            it.body()?.data?.keterangan?.let { message ->
                                view?.showError(message)
                            }
                        }

                        view?.dismissProgress()
                    }

                }, {
                    view?.dismissProgress()

                    // Maps each failure type to the text shown to the user; for example, a
                    // SocketException whose message is null yields "Periksa Koneksi Anda".
                    val msgError: String = when (it) {
                        is HttpException -> try {
                            // OkHttp's ResponseBody.string() consumes the body, so it is read once
                            // here and passed straight to the parser.
                            val errorJsonString = it.response().errorBody()?.string()
                            // Expects the error body to be a JSON object with a string "message"
                            // field; any other body gives the generic text.
                            JsonParser().parse(errorJsonString).asJsonObject["message"].asString
                        } catch (e: Exception) {
                            "Something went wrong, please try again latter!"
                        }

                        is SocketTimeoutException -> {
                            "Koneksi Timeout"
                        }

                        is SocketException -> {
                            it.message ?: "Periksa Koneksi Anda"
                        }

                        else -> "Something went wrong, please try again latter!"
                    }

                    Log.v("msgerror",msgError)

                    view?.showError(msgError)
                    it.printStackTrace()
                })

        }
    }

    /**
     * A user row is built only when all eight required profile fields are non-null; unit_link is
     * optional and only saved to preferences.
     */
    fun saveCredentials(loginOneResponse: LoginOneResponse) {
        var user: UserTable? = null

        // The nested lets leave user null if any of id, alamat_email, full_name, tgl_lahir,
        // jenis_kelamin, sellular_no, policy_no or party_id is missing.
        loginOneResponse.data?.let { data ->
            data.id?.let { id ->
                data.alamat_email?.let { email ->
                    data.full_name?.let { fullname ->
                        data.tgl_lahir?.let { tgl ->
                            data.jenis_kelamin?.let { jenkel ->
                                data.sellular_no?.let { hp ->
                                    data.policy_no?.let { policyNo ->
                                        data.party_id?.let { partyId ->
                                            user = UserTable(
                                                id,
                                                "1",
                                                email,
                                                fullname,
                                                "",
                                                tgl,
                                                jenkel,
                                                hp,
                                                policyNo,
                                                partyId,
                                                "",
                                                ""
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Log.v("userTableInsert:",user.toString())

        // fromCallable defers the insert until subscription, so the database write happens on the
        // schedulers applied by with() rather than on the caller's thread.
        val singleInsert = Single.fromCallable {
            user?.let {
                userDao.insert(it)
            }
        }

        view?.dismissProgress()

        launch {
            singleInsert
                .with(schedulerProvider)
                .subscribe({
                    // Preferences are written only in the success branch, so a failed insert
                    // leaves the stored login state unchanged.
                    preferenceHelper.setLogin(true)
                    preferenceHelper.save("PREF_TIPE", "1")
                    // Each optional value is saved only when non-null; otherwise any earlier
                    // stored value stays.
                    loginOneResponse.data?.policy_no?.let {
                        preferenceHelper.policyNo = it
                    }
                    loginOneResponse.data?.unit_link?.let {
                        preferenceHelper.unitLink = it
                    }

                    loginOneResponse.data?.alamat_email?.let {
                        preferenceHelper.save("PREF_EMAIL", it)
                    }

                    loginOneResponse.data?.full_name?.let {
                        preferenceHelper.save("FULLNAME", it)
                    }

                    view?.openMainPage()

                }, {
                    // An insert failure shows a fixed message and does not open the main page.
                    view?.showError("Terjadi Kesalahan, Coba Lagi")
                    it.printStackTrace()
                })
        }
    }


}
