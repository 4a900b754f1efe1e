/*
 * Runs a second login step: it posts the email and password as a form map to the web service and
 * handles the reply. On an HTTP 200 reply whose data flag is "1", it stores the user in the local
 * database. After the insert succeeds, it marks the session as logged in in preferences and opens
 * the main page. Network and database work both run inside launch, using the scheduler provider.
 * Failures become user-facing text passed to view.showError.
 */
package com.brivaro.policy.page.login

import android.util.Log
import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.db.UserDao
import com.brivaro.policy.data.db.table.UserTable
import com.brivaro.policy.data.model.LoginTwoResponse
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider
import com.brivaro.policy.utils.rx.with
import com.google.gson.JsonParser
import io.reactivex.Single
import retrofit2.HttpException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

class LoginTwoPresenter(internal val webService: AgaWebServices,
                        internal val schedulerProvider: SchedulerProvider,
                        private val userDao: UserDao,
                        internal val preferenceHelper: PreferenceHelper
) : RxPresenter<LoginTwoContract.View>(), LoginTwoContract.Presenter {

    override var view : LoginTwoContract.View? = null

    override fun loginUserTwo(email: String, password: String) {
        view?.showProgress()
        // The keys are the field names the login endpoint expects, so they must stay as written.
        val map = ConcurrentHashMap<String, String>()
        map.put("alamat_email", email)
        map.put("kata_kunci", password)
        launch {
            webService.loginUserTwo(map)
                .with(schedulerProvider)
                .subscribe({ response->
                    if (response.code() == 200) {
                        // Only a flag of exactly "1" counts as success; any other flag, or a null
                        // body or data, goes to the else branch.
                        if (response.body()?.data?.flag == "1") {
                            response.body()?.let { saveCredentials(it) }
                        } else {
                            // When keterangan is null no message is shown, but progress is still
                            // dismissed below.
                            response.body()?.data?.keterangan?.let {
                                view?.showError(it)
                            }
                        }
                        view?.dismissProgress()
                    }
                }) { e ->
                    view?.dismissProgress()
                    // An HttpException body is read as a JSON object whose "message" string
                    // becomes the shown error; any other body gives the generic text.
                    val errorMessage = when (e) {
                        is HttpException -> try {
                            JsonParser().parse(e.response().errorBody()?.string())
                                .asJsonObject.get("message").asString
                        } catch (ex: Exception) {
                            "Something went wrong, please try again latter!"
                        }
                        is SocketTimeoutException -> "Koneksi Timeout"
                        is SocketException -> e.message ?: "Periksa Koneksi Anda"
                        else -> "Something went wrong, please try again latter!"
                    }
                    // The message is logged at verbose level before it is shown.
                    Log.v("msgerror", errorMessage)
                    view?.showError(errorMessage)
                    e.printStackTrace()
                }
        }
    }

    /**
     * Called from loginUserTwo with the whole response body; it builds the row, inserts it off the
     * main thread, then writes preferences.
     */
    fun saveCredentials(loginTwoResponse: LoginTwoResponse) {
        // Stays null when the response lacks any of the required fields
        val userTable = loginTwoResponse.data?.run{
            // The fields set to "1" or "" here are constants, not taken from the response.
            UserTable(
                id = id ?: return@run null,
                tipe = "1",
                alamat_email = alamat_email ?: return@run null,
                full_name = full_name ?: return@run null,
                photo_profile = "",
                tgl_lahir = tgl_lahir ?: return@run null,
                jenis_kelamin = jenis_kelamin ?: return@run null,
                sellular_no = sellular_no ?: return@run null,
                policy_no = "",
                party_id = "",
                agen_code = agen_code ?: return@run null,
                agen_id = agen_id ?: return@run null
            )

        }
        Log.v("userTableInsert:", userTable.toString())

        // If userTable is null, the callable returns null, which RxJava 2 reports as a
        // NullPointerException. The error branch then runs and no preferences are written.
        val insertUser = Single.fromCallable {
            userTable?.let {
                userDao.insert(it)
            }
        }
        // Progress is dismissed before the insert runs, so the spinner is gone while the database
        // work is still pending.
        view?.dismissProgress()

        launch {
            insertUser.with(schedulerProvider)
                .subscribe({
                    // Login state is saved only after the insert succeeds, so a failed insert
                    // leaves the user logged out.
                    preferenceHelper.setLogin(true)
                    preferenceHelper.save("PREF_TIPE", "2")

                    // Each value is saved only when the response holds it; a null field leaves any
                    // earlier stored value in place.
                    loginTwoResponse.data?.alamat_email?.let { preferenceHelper.save("PREF_EMAIL",
                        it
                    ) }
                    loginTwoResponse.data?.full_name?.let {
                        preferenceHelper.save("FULLNAME", it)
                    }
                    loginTwoResponse.data?.agen_code?.let { preferenceHelper.save("AGENCODE", it) }
                    view?.openMainPage()
                }) { e ->
                    view?.showError("Terjadi Kesalahan, Coba Lagi")
                    e.printStackTrace()
                }
        }
    }


}
