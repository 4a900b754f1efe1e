/*
 * Checks where the splash screen leads. routeAfterSplash starts it, runs two seconds of
 * main-looper time, and returns the class name of the activity it started, or null. When logged
 * out this is the login screen. When logged in, stored type "1" leads to the company policy page
 * and "2" to agent home.
 */
package com.brivaro.policy

import android.os.Looper
import com.brivaro.policy.page.agen.home.AgenHomeActivity
import com.brivaro.policy.page.company.CompanyPolisActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    private fun routeAfterSplash(): String? {
        val splash = start(SplashScreen::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun splashOpensLoginMenuWhenLoggedOut() {
        assertEquals(LoginActivity::class.java.name, routeAfterSplash())
    }

    @Test
    fun splashOpensPageOfTheStoredType() {
        pref.setLogin(true)
        pref.tipe = "1"
        assertEquals(CompanyPolisActivity::class.java.name, routeAfterSplash())
        pref.tipe = "2"
        assertEquals(AgenHomeActivity::class.java.name, routeAfterSplash())
    }
}
