/*
 * Gson maps a JSON object onto this holder: status, success and a data array whose elements become
 * Data rows of seq_no, subject and description.
 */
package com.brivaro.policy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AgenInformasiResponse {

    @SerializedName("status")
    @Expose
    val status : String? = null

    @SerializedName("success")
    @Expose
    val success : Boolean? = null

    @SerializedName("data")
    @Expose
    val data : List<Data>? = null



    /**
     * Inner class, so each Data is tied to an enclosing response instance.
     */
    inner class Data : Serializable{

        @SerializedName("seq_no")
        @Expose
        val seq_no : String? = null

        @SerializedName("subject")
        @Expose
        var subject : String? = null

        @SerializedName("description")
        @Expose
        val description : String? = null

    }
}
