/*
 * Builds the networking objects for Koin: one OkHttpClient and one AgaWebServices built on it
 * against a configurable base URL. With createOnStart, both singletons are created as soon as Koin
 * starts, so a malformed base URL fails at startup rather than on the first call.
 */
package com.brivaro.policy.di

import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.network.AgaWebServices
import com.facebook.stetho.okhttp3.StethoInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.dsl.module.module

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val remoteDataSourceModule = module(createOnStart = true) {

    single { createOkHttpClient(get()) }
    // The server's address is a setting: the system property aga.server.url, else the insurer's own.
    single { createWebservice<AgaWebServices>(get(), System.getProperty("aga.server.url",
        "http://203.0.113.10/~grouplife/layanan_app/")) }

}

fun createOkHttpClient(preferenceHelper: PreferenceHelper): OkHttpClient {

    val logger = HttpLoggingInterceptor()
    // Request bodies carry login credentials, so only the request line and status are logged
    logger.level = HttpLoggingInterceptor.Level.BASIC

    // Stetho runs as a network interceptor and sees requests with OkHttp's own headers added. The
    // logger is an application interceptor and sees each call once, before any redirects.
    val okHttpClientBuilder = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addNetworkInterceptor(StethoInterceptor())
        .addInterceptor(logger)

    return okHttpClientBuilder.build()
}

/**
 * Because T is reified, its Class comes from the type argument. The url must end in a slash, or
 * Retrofit's baseUrl throws.
 */
inline fun <reified T> createWebservice(okHttpClient: OkHttpClient, url: String):
        T {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    return retrofit.create(T::class.java)
}
