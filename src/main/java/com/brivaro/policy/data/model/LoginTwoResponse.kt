/*
 * Models the second login reply for Gson: status, success and one data object with user identity,
 * contact details, profile photo value, flag, agent code and id, and a note, each a nullable
 * string with a private setter.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.SerializedName

class LoginTwoResponse {

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("success")
    var success: Boolean? = null
        private set

    /**
     * Unlike LoginOneResponse, this Data has no policy number, party id or unit-link field but
     * adds photo_profile, agen_code and agen_id.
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

        @SerializedName("sellular_no")
        var sellular_no: String? = null
            private set

        /**
         * Here alamat_email is a nullable var with a private setter, unlike the non-null val in
         * LoginOneResponse.
         */
        @SerializedName("alamat_email")
        var alamat_email: String? = null
            private set

        @SerializedName("photo_profile")
        var photo_profile: String? = null
            private set

        @SerializedName("flag")
        var flag: String? = null
            private set

        @SerializedName("agen_code")
        var agen_code: String? = null
            private set

        @SerializedName("agen_id")
        var agen_id: String? = null
            private set

        /**
         * keterangan holds the reply's text note; the code attaches no meaning to it.
         */
        @SerializedName("keterangan")
        var keterangan: String? = null
            private set

    }
}
