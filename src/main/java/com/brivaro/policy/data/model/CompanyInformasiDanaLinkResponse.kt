/*
 * Gson maps a JSON reply to this class: status, success and a data array whose elements become
 * Data rows of eight string fields in array order.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CompanyInformasiDanaLinkResponse {

    @SerializedName("status")
    @Expose
    val status: String? = null

    @SerializedName("success")
    @Expose
    val success: Boolean? = null

    @SerializedName("data")
    @Expose
    val data: List<Data>? = null

    inner class Data : Serializable {

        @SerializedName("seq_no")
        val seq_no: String? = null

        @SerializedName("kode_mnemoni")
        val kode_mnemoni: String? = null

        @SerializedName("unit")
        val unit: String? = null

        @SerializedName("jenis_dana_investasi")
        var jenis_dana_investasi: String? = null

        @SerializedName("transaction_date")
        val transaction_date: String? = null

        @SerializedName("due_date")
        val due_date: String? = null

        @SerializedName("description")
        val description: String? = null

        /**
         * saldo is a string; nothing here parses it.
         */
        @SerializedName("saldo")
        val saldo: String? = null
    }
}
