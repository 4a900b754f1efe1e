/*
 * Declares the Retrofit contract for the insurer's server. Every call but the last is a
 * form-encoded POST to the same script path, and its data query parameter picks the operation.
 * createWebservice in RemoteModule turns this interface into an implementation, and each method
 * sends one HTTP request per subscription, built from its map. The four login and registration
 * calls are decoded into model classes by the Gson converter, and the rest return the raw
 * ResponseBody for the caller to parse. Because results are wrapped in Response, non-2xx statuses
 * still arrive as a success value, and only transport or decoding failures reach onError.
 */
package com.brivaro.policy.data.network

import com.brivaro.policy.data.model.LoginOneResponse
import com.brivaro.policy.data.model.LoginTwoResponse
import com.brivaro.policy.data.model.RegisterOneResponse
import com.brivaro.policy.data.model.RegisterTwoResponse

import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Each path starts with a slash, so Retrofit resolves it from the host root and drops the base
 * URL's own path; the full script path is therefore written out in every annotation.
 */
interface AgaWebServices {

    /**
     * Each entry of param becomes one form field in the request body. A ConcurrentHashMap holds no
     * null keys or values, so every field has text.
     */
    @POST("/~grouplife/layanan_app/?data=login_layanan_app")
    @FormUrlEncoded
    fun loginUserOne(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<LoginOneResponse>>

    @POST("/~grouplife/layanan_app/?data=login_layanan_agen")
    @FormUrlEncoded
    fun loginUserTwo(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<LoginTwoResponse>>

    @POST("/~grouplife/layanan_app/?data=registrasi_app")
    @FormUrlEncoded
    fun registerOne(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<RegisterOneResponse>>

    @POST("/~grouplife/layanan_app/?data=registrasi_agen")
    @FormUrlEncoded
    fun registerTwo(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<RegisterTwoResponse>>

    /**
     * From here on the body is not decoded. The caller reads the ResponseBody and must consume or
     * close it so that OkHttp can release the connection.
     */
    @POST("/~grouplife/layanan_app/?data=daftar_polis_nasabah")
    @FormUrlEncoded
    fun getListPolisCompany(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=remunerasi_agen")
    @FormUrlEncoded
    fun getListRemunerasiAgen(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=remunerasi__detail_agen")
    @FormUrlEncoded
    fun getListRemunerasiDetailAgen(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=produksi_agen")
    @FormUrlEncoded
    fun getListProduksiAgen(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=data_pembayaran_nasabah")
    @FormUrlEncoded
    fun getListPembayaranCompany(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=informasi_dana")
    @FormUrlEncoded
    fun getListInformasiDanaNonLink(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=informasi_unit")
    @FormUrlEncoded
    fun getListInformasiDanaLink(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=info_agen")
    @FormUrlEncoded
    fun getListInformasiAgen(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=informasi_tahapan")
    @FormUrlEncoded
    fun getListTahapan(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=info_team")
    @FormUrlEncoded
    fun getListInfoTeamAgen(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    @POST("/~grouplife/layanan_app/?data=data_polis_nasabah")
    @FormUrlEncoded
    fun getListInformasiPolisCompany(@FieldMap param: ConcurrentHashMap<String, String>): Single<Response<ResponseBody>>

    // Path from the root of the base URL's host, so it follows the server setting
    @GET("/formulir")
    fun getFormulirKlaim(): Single<Response<ResponseBody>>

}
