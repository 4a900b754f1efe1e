/*
 * Models the second registration reply with exactly the fields and types of RegisterOneResponse:
 * status, success and a single data object holding id, name, phone, email, berhasil and a note.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.SerializedName

class RegisterTwoResponse{

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("success")
    var success: Boolean? = null
        private set

    /**
     * data is one JSON object; an array here would make Gson fail.
     */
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
         * berhasil is a Boolean separate from the outer success flag, and stays null when absent.
         */
        @SerializedName("berhasil")
        var berhasil: Boolean? = null
            private set

        @SerializedName("keterangan")
        var keterangan: String? = null
            private set

    }
}
