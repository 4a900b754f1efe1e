/*
 * Gson fills this envelope from a JSON object by matching each @SerializedName key to a field: a
 * status string, a success flag and a list of Data rows. Any of these stays null when its key is
 * absent.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AgenInfoTeamResponse {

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

        /**
         * The only field in Data that can be reassigned after parsing.
         */
        @SerializedName("agen_code")
        @Expose
        var agen_code : String? = null

        @SerializedName("agen_name")
        @Expose
        val agen_name : String? = null

        @SerializedName("status")
        @Expose
        val status : String? = null

        @SerializedName("nama_level")
        @Expose
        val nama_level : String? = null

    }
}
