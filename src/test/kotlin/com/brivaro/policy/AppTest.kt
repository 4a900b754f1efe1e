package com.brivaro.policy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.network.AgaWebServices
import io.reactivex.Single
import java.io.File
import java.lang.reflect.Proxy
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import stubserver.AgaStubServer

/**
 * Runs the app as the manifest joins it (AgaApp starts Koin for each test) against the server
 * replacement, started once for the whole run on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private val server by lazy { AgaStubServer(File("stubs/server/data.json")).start() }

        @BeforeClass
        @JvmStatic
        fun pointAppAtServer() {
            System.setProperty("aga.server.url", server.baseUrl)
        }
    }

    @After
    fun stopApp() = stopKoin()

    val pref: PreferenceHelper get() = GlobalContext.get().get()

    val generic = "Something went wrong, please try again latter!"

    /** Every call of the app's web service gets [answer] instead of reaching the server. */
    fun serverAnswers(answer: () -> Single<*>) {
        val web = Proxy.newProxyInstance(AgaWebServices::class.java.classLoader, arrayOf(AgaWebServices::class.java)) { _, _, _ ->
            answer()
        } as AgaWebServices
        loadKoinModules(module { single<AgaWebServices> { web } })
    }

    /** A gateway's HTML error page, as a proxy in front of the server may send it. */
    fun gatewayPage() = serverAnswers {
        Single.just(Response.error<Any>(502, ResponseBody.create(MediaType.parse("text/html"), "<html>Bad Gateway</html>")))
    }

    /** A success code other than 200, with no body. */
    fun accepted() = serverAnswers { Single.just(Response.success<Any?>(202, null as Any?)) }

    /** Under a gateway's error page, then under a bodiless 202, opens each of [screens] until [shown] holds for it. */
    fun <T, A : Activity> underOddReplies(screens: List<T>, open: (T) -> A, shown: (T, A) -> Boolean) {
        for (answer in listOf(::gatewayPage, ::accepted)) {
            answer()
            screens.forEach {
                ShadowToast.reset()
                val a = open(it)
                waitUntil { shown(it, a) }
            }
        }
    }

    /** A reply of 200 with one row whose fields are all missing. */
    fun oneEmptyRow() = serverAnswers {
        Single.just(Response.success(ResponseBody.create(MediaType.parse("application/json"), """{"success":true,"data":[{}]}""")))
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Starts the activity that [from] asked for, as Android would. */
    fun started(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Runs the main looper until [done] holds, while requests run on their own threads. */
    fun waitUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** The rows of a screen's list, laid out on a screen tall enough to bind them all. */
    fun rows(a: Activity, id: Int = R.id.rv_list): List<View> {
        val rv = a.findViewById<RecyclerView>(id)
        rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(20000, EXACTLY))
        rv.layout(0, 0, 1000, 20000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The text of the latest toast (the app's toast_error layout). */
    fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.error_message)?.text?.toString()
}
