/*
 * Gson turns a JSON reply into this object: top-level status and success plus a list of Data rows,
 * each holding seven string fields keyed by their @SerializedName names.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AgenProduksiResponse {

    @SerializedName("status")
    @Expose
    val status : String? = null

    @SerializedName("success")
    @Expose
    val success : Boolean? = null

    @SerializedName("data")
    @Expose
    val data : List<Data>? = null



    inner class Data : Serializable{

        @SerializedName("seq_no")
        @Expose
        val seq_no : String? = null

        @SerializedName("policy_no")
        @Expose
        val policy_no : String? = null

        @SerializedName("policy_holder")
        @Expose
        val policy_holder : String? = null

        /**
         * Unlike the other six fields this is a var, so code may replace its value after Gson has
         * filled it.
         */
        @SerializedName("accepted_date")
        @Expose
        var accepted_date : String? = null

        @SerializedName("penutup")
        @Expose
        val penutup : String? = null

        @SerializedName("level_penutup")
        @Expose
        val level_penutup : String? = null

        /**
         * Kept as text; nothing here parses it into a number.
         */
        @SerializedName("kontribusi")
        @Expose
        val kontribusi : String? = null

    }
}
