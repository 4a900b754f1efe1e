/*
 * Models one JSON reply for Gson: an outer status string and success flag, plus a data array
 * decoded into a list of Data entries, each holding a sequence number, subject and description;
 * any key the reply omits stays null.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CompanyInformasiPolisResponse {

    @SerializedName("status")
    @Expose
    var status: String? = null
        /**
         * The private setter blocks only Kotlin callers; Gson writes the backing field directly by
         * reflection, so decoding still fills it.
         */
        private set

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
        private set

    @SerializedName("data")
    @Expose
    var data: List<Data>? = null
        private set


    inner class Data : Serializable {
        @SerializedName("seq_no")
        @Expose
        var seq_no: String? = null
            private set

        /**
         * Unlike the other fields, subject has a public setter, so any code may overwrite it after
         * decoding.
         */
        @SerializedName("subject")
        @Expose
        var subject: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null
            private set

    }
}
