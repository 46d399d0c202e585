/*
 * Calls proceed once with the unmodified request, making this a pass-through link in the chain.
 */
package com.dorlevo.xarch.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共响应拦截器：原样传递响应
 */
class CommonResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
