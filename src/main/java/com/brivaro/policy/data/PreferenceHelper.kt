/*
 * Key-value storage contract for strings, login state and four account fields, kept apart from the
 * SharedPreferences-backed implementation.
 */
package com.brivaro.policy.data

interface PreferenceHelper {

    fun save(field: String, value: String)

    fun get(field: String, defaultValue: String): String

    fun setLogin(value: Boolean)

    fun isLoggedIn(): Boolean

    var email: String

    var tipe: String

    var policyNo: String

    var unitLink: Boolean
}
