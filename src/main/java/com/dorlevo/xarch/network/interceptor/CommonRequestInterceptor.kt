/*
 * Reads the stored value again on every request, so a change to the saved token applies to the
 * next call.
 */
package com.dorlevo.xarch.network.interceptor

import com.dorlevo.xarch.persistence.XKeyValue
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共请求拦截器：每个请求带上已保存的 token
 */
class CommonRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = XKeyValue.getString("token")
        // An empty stored value, which getString also returns for a missing key, sends the request
        // without the header.
        if (token.isNotEmpty()) {
            builder.addHeader("token", token)
        }
        return chain.proceed(builder.build())
    }
}
