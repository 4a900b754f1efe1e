/*
 * Models the same status, success and Data fields as CompanyInformasiPolisResponse, except that
 * data is one JSON object rather than an array, so this class fits replies that return a single
 * entry.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CompanyInformasiPolisResponse1 {

    @SerializedName("status")
    @Expose
    var status: String? = null
        private set

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
        private set

    /**
     * A single object is expected here; if the reply sends an array under data, Gson throws
     * instead of decoding.
     */
    @SerializedName("data")
    @Expose
    var data: Data? = null
        private set


    inner class Data {
        @SerializedName("seq_no")
        @Expose
        var seq_no: String? = null
            private set

        @SerializedName("subject")
        @Expose
        var subject: String? = null
            private set

        @SerializedName("description")
        @Expose
        var description: String? = null
            private set

    }
}
