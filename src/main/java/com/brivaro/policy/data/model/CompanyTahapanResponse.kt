/*
 * Models a reply listing staged entries for Gson: each Data entry carries a percentage, nominal
 * amount, due date, note, benefit balance, realisation date and realisation value, all as strings,
 * inside the usual status and success wrapper.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CompanyTahapanResponse {
    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("success")
    var success: Boolean? = null
        private set

    @SerializedName("data")
    var data: List<Data>? = null
        private set


    /**
     * Amounts and dates arrive as text; any numeric or date parsing falls to the caller.
     */
    inner class Data : Serializable {
        @SerializedName("persentase")
        var persentase: String? = null
            private set

        @SerializedName("nominal")
        var nominal: String? = null
            private set

        @SerializedName("tgl_jatuh_tempo")
        var tgl_jatuh_tempo: String? = null
            private set

        @SerializedName("keterangan")
        var keterangan: String? = null
            private set

        @SerializedName("benefit_saldo")
        var benefit_saldo: String? = null
            private set

        @SerializedName("tgl_realisasi")
        var tgl_realisasi: String? = null
            private set

        @SerializedName("realisasi")
        var realisasi: String? = null
            private set

    }
}
