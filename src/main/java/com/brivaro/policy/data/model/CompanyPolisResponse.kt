/*
 * Models a policy list reply for Gson: status and success, plus a data array of entries with
 * policy number, product name and a unit-link flag, each decoded as a nullable string.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CompanyPolisResponse {

    @SerializedName("status")
    @Expose
    var status: String? = null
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
        @SerializedName("policy_no")
        @Expose
        var policy_no: String? = null
            private set

        @SerializedName("product_name")
        @Expose
        var product_name: String? = null
            private set

        /**
         * The unit-link flag stays as the raw string the reply sends; it is not turned into a
         * Boolean, unlike unit_link in LoginOneResponse.
         */
        @SerializedName("unitlink_flag")
        @Expose
        var unitlink_flag: String? = null
            private set

    }
}
