/*
 * Gson fills this class from a JSON reply: status, success and a list of Data rows carrying seven
 * string fields such as amount, debit_credit_flag and saldo.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CompanyInformasiDanaNonLinkResponse {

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

        @SerializedName("description")
        val description: String? = null

        @SerializedName("transaction_date")
        val transaction_date: String? = null

        @SerializedName("due_date")
        val due_date: String? = null

        @SerializedName("amount")
        val amount: String? = null

        @SerializedName("debit_credit_flag")
        val debit_credit_flag: String? = null

        @SerializedName("saldo")
        val saldo: String? = null
    }
}
