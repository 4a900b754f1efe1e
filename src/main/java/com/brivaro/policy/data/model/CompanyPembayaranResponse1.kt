/*
 * Models the same payment fields as CompanyPembayaranResponse, but data is a single JSON object
 * instead of an array; the Data entry is not Serializable here, unlike in the list form.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CompanyPembayaranResponse1 {

    @SerializedName("status")
    @Expose
    var status: String? = null
        private set

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
        private set

    /**
     * Holds one entry; an array under this key makes Gson fail rather than decode.
     */
    @SerializedName("data")
    @Expose
    var data: Data? = null
        private set


    inner class Data {
        @SerializedName("kontribusi")
        @Expose
        var kontribusi: String? = null
            private set

        @SerializedName("due_date")
        @Expose
        var due_date: String? = null
            private set

        @SerializedName("tahun_polis")
        @Expose
        var tahun_polis: String? = null
            private set

        /**
         * payment_date keeps a public setter while the other fields stay private-set.
         */
        @SerializedName("payment_date")
        @Expose
        var payment_date: String? = null

    }
}
