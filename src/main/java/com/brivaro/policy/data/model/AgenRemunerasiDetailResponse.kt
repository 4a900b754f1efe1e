/*
 * Gson reads a JSON reply into this object, whose data list holds Data rows of eight string
 * fields. Absent keys leave fields null, and an absent data key leaves the list null, so callers
 * must handle both.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AgenRemunerasiDetailResponse {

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

        @SerializedName("id_remunerasi")
        @Expose
        val id_remunerasi : String? = null

        @SerializedName("id_kontribusi")
        @Expose
        val id_kontribusi : String? = null

        /**
         * The one var in Data; the others are vals that Gson still sets through reflection.
         */
        @SerializedName("policy_no")
        @Expose
        var policy_no : String? = null

        /**
         * Amounts stay strings, so arithmetic needs explicit parsing by the caller.
         */
        @SerializedName("remunerasi_dasar")
        @Expose
        val remunerasi_dasar : String? = null

        @SerializedName("remunerasi_topup")
        @Expose
        val remunerasi_topup : String? = null

        @SerializedName("kontribusi_dasar")
        @Expose
        val kontribusi_dasar : String? = null

        @SerializedName("kontribusi_topup")
        @Expose
        val kontribusi_topup : String? = null

        @SerializedName("periode_remunerasi")
        @Expose
        val periode_remunerasi : String? = null

    }
}
