/*
 * Models a payment reply for Gson: status and success at the top, and a data array whose entries
 * carry contribution, due date, policy year and payment date, all kept as raw strings without date
 * or number parsing.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CompanyPembayaranResponse {

    @SerializedName("status")
    @Expose
    var status: String? = null
        private set

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
        private set

    /**
     * An absent data key leaves this null, not an empty list, so readers must check for null.
     */
    @SerializedName("data")
    @Expose
    var data: List<Data>? = null
        private set


    inner class Data : Serializable {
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
         * Only payment_date has a public setter, so it is the one field other code can reassign.
         */
        @SerializedName("payment_date")
        @Expose
        var payment_date: String? = null

    }
}
