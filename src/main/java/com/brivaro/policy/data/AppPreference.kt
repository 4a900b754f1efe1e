/*
 * Stores login state and account fields in a private SharedPreferences file. Each setter writes
 * asynchronously with apply, while getters read the in-memory values at once.
 */
package com.brivaro.policy.data

import android.content.Context
import android.content.SharedPreferences

/**
 * The file name comes from PREF_NAME, and writes from any instance land in the same file.
 */
class AppPreference(context: Context) : PreferenceHelper {
    private val mPref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)


    companion object {
        private const val PREF_NAME = "AGA_PREF"
        const val PREF_LOGGED_IN = "PREF_LOGGED_IN"
        const val PREF_EMAIL = "PREF_EMAIL"
        const val PREF_TIPE = "PREF_TIPE"
        const val PREF_POLICY_NO = "PREF_POLICY_NO"
        const val PREF_UNITLINK = "PREF_UNITLINK"
    }

    override fun save(field: String, value: String) {
        mPref.edit().putString(field, value).apply()
    }

    override fun get(field: String, defaultValue: String): String {
        // The assertion can only fail if a null string was stored under field.
        return mPref.getString(field, defaultValue)!!
    }

    override fun setLogin(value: Boolean) {
        mPref.edit().putBoolean(PREF_LOGGED_IN, value).apply()
    }

    override fun isLoggedIn(): Boolean {
        return mPref.getBoolean(PREF_LOGGED_IN, false)
    }

    /**
     * The default is null, so reading email before any value has been saved throws.
     */
    override var email: String
        get() = mPref.getString(PREF_EMAIL, null)!!
        set(value) = mPref.edit().putString(PREF_EMAIL, value).apply()

    /**
     * Reads "1" when no value has been saved.
     */
    override var tipe: String
        get() = mPref.getString(PREF_TIPE, "1")!!
        set(value) = mPref.edit().putString(PREF_TIPE, value).apply()

    /**
     * Reads an empty string when no value has been saved.
     */
    override var policyNo: String
        get() = mPref.getString(PREF_POLICY_NO, "")!!
        set(value) = mPref.edit().putString(PREF_POLICY_NO, value).apply()

    /**
     * Reads false when no value has been saved.
     */
    override var unitLink: Boolean
        get() = mPref.getBoolean(PREF_UNITLINK, false)
        set(value) = mPref.edit().putBoolean(PREF_UNITLINK, value).apply()
}
