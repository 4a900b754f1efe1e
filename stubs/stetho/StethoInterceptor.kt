// Stand-in for Stetho's OkHttp interceptor (a bridge to a desktop browser's developer tools, not
// served): it passes every request on unchanged.
package com.facebook.stetho.okhttp3

import okhttp3.Interceptor
import okhttp3.Response

class StethoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
