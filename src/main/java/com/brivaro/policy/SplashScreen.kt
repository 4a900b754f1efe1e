/*
 * Shows a splash for two seconds and then picks the next screen from the stored login state. The
 * delayed step is cancelled when the activity is torn down, and the splash finishes itself after
 * routing.
 */
package com.brivaro.policy

import android.content.Intent
import android.os.Handler

import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.page.agen.home.AgenHomeActivity
import com.brivaro.policy.page.company.CompanyPolisActivity

import org.koin.android.ext.android.inject

class SplashScreen : BaseActivity() {
    /**
     * The preferences are injected lazily through Koin, so they are first read when routePage
     * runs.
     */
    private val mPref by inject<PreferenceHelper>()
    private val handler = Handler()
    override fun codeHere() {
        handler.postDelayed({
            routePage()
        }, 2000)
    }

    override fun onDestroyAcitivity() {
        // A splash left within the two seconds opens no next screen.
        handler.removeCallbacksAndMessages(null)
    }

    override fun setLayout() = R.layout.activity_splash_screen
    private fun routePage() {
        // A logged-in user with tipe "1" goes to CompanyPolisActivity and one with "2" goes to
        // AgenHomeActivity. Any other tipe, or no login at all, goes to LoginActivity.
        val mIntent = if (mPref.isLoggedIn()) {
            when (mPref.tipe) {
                "1" -> {
                    Intent(this, CompanyPolisActivity::class.java)
                }
                "2" -> {
                    Intent(this, AgenHomeActivity::class.java)
                }
                else -> {
                    Intent(this, LoginActivity::class.java)
                }
            }
        } else {
            Intent(this, LoginActivity::class.java)
        }
        startActivity(mIntent)
        // Finishing removes the splash, so Back from the next screen does not return to it.
        finish()
    }
}
