/*
 * Models the first login reply for Gson: status and success plus one data object describing the
 * user, with id, name, birth date, gender, policy number, email, phone, flag, party id, a
 * unit-link Boolean and a note.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.SerializedName

class LoginOneResponse {

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("success")
    var success: Boolean? = null
        private set

    /**
     * data is a single object; a missing key leaves it null, so callers check it before reading
     * user fields.
     */
    @SerializedName("data")
    var data: Data? = null
        private set


    inner class Data {
        @SerializedName("id")
        var id: String? = null
            private set

        @SerializedName("full_name")
        var full_name: String? = null
            private set

        @SerializedName("tgl_lahir")
        var tgl_lahir: String? = null
            private set

        @SerializedName("jenis_kelamin")
        var jenis_kelamin: String? = null
            private set

        @SerializedName("policy_no")
        var policy_no: String? = null
            private set

        /**
         * alamat_email is a val with an initializer, so Kotlin code can never reassign it; Gson
         * may still overwrite the field by reflection during decoding.
         */
        @SerializedName("alamat_email")
        val alamat_email: String = ""

        @SerializedName("sellular_no")
        var sellular_no: String? = null
            private set

        @SerializedName("flag")
        var flag: String? = null
            private set

        @SerializedName("party_id")
        var party_id: String? = null
            private set

        /**
         * unit_link decodes as a Boolean, so only JSON true or false fill it; when absent it stays
         * null.
         */
        @SerializedName("unit_link")
        var unit_link: Boolean? = null
            private set

        @SerializedName("keterangan")
        var keterangan: String? = null
            private set

    }
}
