/*
 * Models the first registration reply for Gson: status and success, plus one data object with id,
 * name, phone, email, a berhasil flag and a note, all nullable and set only while decoding.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.SerializedName

class RegisterOneResponse{

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("success")
    var success: Boolean? = null
        private set

    @SerializedName("data")
    var data: Data? = null
        private set


    inner class Data {
        @SerializedName("id")
        var id: String? = null
            private set

        @SerializedName("nama")
        var nama: String? = null
            private set

        @SerializedName("sellular_no")
        var sellular_no: String? = null
            private set

        @SerializedName("alamat_email")
        var alamat_email: String? = null
            private set

        /**
         * berhasil is separate from the outer success flag; the reply can set each on its own, so
         * callers may need to check both.
         */
        @SerializedName("berhasil")
        var berhasil: Boolean? = null
            private set

        /**
         * A missing keterangan stays null rather than empty.
         */
        @SerializedName("keterangan")
        var keterangan: String? = null
            private set

    }
}
