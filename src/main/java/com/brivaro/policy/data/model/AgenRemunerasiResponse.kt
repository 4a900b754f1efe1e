/*
 * Gson deserialises a JSON reply into this wrapper of status, success and a list of Data rows, one
 * row per element of the data array, in array order.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AgenRemunerasiResponse {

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

        @SerializedName("id_slip")
        @Expose
        val id_slip : String? = null

        /**
         * Declared var, so it alone can be reassigned after Gson fills the row.
         */
        @SerializedName("id_remunerasi")
        @Expose
        var id_remunerasi : String? = null

        @SerializedName("periode_remunerasi")
        @Expose
        val periode_remunerasi : String? = null

        /**
         * These three values arrive as strings, and no code here derives any one of them from the
         * others.
         */
        @SerializedName("remunerasi_bruto")
        @Expose
        val remunerasi_bruto : String? = null

        @SerializedName("remunerasi_netto")
        @Expose
        val remunerasi_netto : String? = null


        @SerializedName("pajak")
        @Expose
        val pajak : String? = null

        @SerializedName("slip_code")
        @Expose
        val slip_code : String? = null

        @SerializedName("tanggal_bayar")
        @Expose
        val tanggal_bayar : String? = null

    }
}
