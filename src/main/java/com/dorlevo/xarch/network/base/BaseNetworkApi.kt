package com.dorlevo.xarch.network.base

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dorlevo.xarch.MyApplication
import com.dorlevo.xarch.bean.exception.NetworkException
import com.dorlevo.xarch.module.splash.SplashActivity
import com.dorlevo.xarch.network.interceptor.CommonRequestInterceptor
import com.dorlevo.xarch.network.interceptor.CommonResponseInterceptor
import com.dorlevo.xarch.persistence.XKeyValue
import com.dorlevo.xarch.util.NetworkUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit

/**
 * Base class for all API services
 *
 */
abstract class BaseNetworkApi<I>(private val baseUrl: String) : IService<I> {
    companion object {
        const val TAG = "BaseNetworkApi"
        
        // Number of request attempts
        private const val MAX_ATTEMPTS = 1
        
        /**
         * Default OkHttpClient with common configurations
         */
        private val defaultOkHttpClient: OkHttpClient by lazy {
            // Built once and shared by every subclass without a custom client. Interceptors run in
            // the order added, so the logger sees requests after CommonRequestInterceptor and
            // responses before CommonResponseInterceptor.
            val builder = OkHttpClient.Builder()
                .callTimeout(180, TimeUnit.SECONDS)     // Total time for the call
                .connectTimeout(180, TimeUnit.SECONDS)  // Connection establishment timeout
                .readTimeout(180, TimeUnit.SECONDS)     // Reading response timeout
                .writeTimeout(180, TimeUnit.SECONDS)    // Sending request timeout
                .retryOnConnectionFailure(true)         // Automatically retry on connection failure
            
            // Add request interceptor
            builder.addInterceptor(CommonRequestInterceptor())
            
            // Add response interceptor
            builder.addInterceptor(CommonResponseInterceptor())
            
            // Add logging interceptor for debugging: full bodies in debuggable builds only
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                val debuggable = MyApplication.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }
            builder.addInterceptor(loggingInterceptor)
            
            builder.build()
        }
    }

    // Retrofit object
    protected open fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Get the actual class type of I
    private fun getServiceClass(): Class<I> {
        // Only works when the concrete subclass directly extends BaseNetworkApi with a plain
        // interface type as the argument; a type variable or generic type there makes a cast
        // throw.
        val superClass = javaClass.genericSuperclass
        val type = (superClass as ParameterizedType).actualTypeArguments[0]
        return type as Class<I>
    }

    // Create the service object
    val service: I by lazy {
        // Created on first access, so subclass overrides of getRetrofit and getCustomOkHttpClient
        // take effect.
        getRetrofit().create(getServiceClass())
    }

    /**
     * Get the OkHttpClient instance
     * If a custom client is provided, use it
     * Otherwise, use the default client
     */
    private fun getOkHttpClient(): OkHttpClient {
        // A custom client replaces the shared one entirely, with its own timeouts and
        // interceptors.
        val customClient = getCustomOkHttpClient()
        if (customClient != null) {
            return customClient
        }
        // A custom interceptor is added to a copy of the shared client.
        val customInterceptor = getCustomInterceptor()
        if (customInterceptor != null) {
            return defaultOkHttpClient.newBuilder().addInterceptor(customInterceptor).build()
        }
        
        return defaultOkHttpClient
    }
    
    /**
     * Get a custom OkHttpClient if needed
     * Subclasses can override this to provide a custom client
     */
    protected open fun getCustomOkHttpClient(): OkHttpClient? {
        return null
    }
    
    /**
     * Get a custom interceptor if needed
     * Subclasses can override this to provide a custom interceptor
     */
    protected open fun getCustomInterceptor(): Interceptor? {
        return null
    }

    protected suspend fun <T : Any> getResult(block: suspend () -> BaseResponse<T>): Result<T> {
        // Offline requests never call block; they fail with code -100 after a toast.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.instance)) {
            // Toast needs a Looper thread, and this function may run on any dispatcher.
            withContext(Dispatchers.Main) {
                Toast.makeText(MyApplication.instance, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show()
            }
            return Result.failure(NetworkException.of(-100, "网络连接不可用"))
        }
        
        // Retry mechanism for network requests
        for (attempt in 1..MAX_ATTEMPTS) {
            // With MAX_ATTEMPTS at 1 the block runs once; every non-throwing path returns, so only
            // a thrown error can reach another attempt.
            try {
                val response = block()
                // A response code of 401 means the session expired: stored key-values are cleared
                // and the app restarts at SplashActivity.
                if (response.code == 401) {
                    XKeyValue.clearAllMMKV()
                    val intent = Intent(
                        MyApplication.instance,
                        SplashActivity::class.java,
                    )
                    // NEW_TASK is required to start an activity from the application context;
                    // CLEAR_TASK drops the existing back stack.
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    MyApplication.instance.startActivity(intent)
                    return Result.failure(NetworkException.of(401, response.msg ?: "登录已过期，请重新登录"))
                }
                
                // Code 1 is success. A null data field still fails with -1, so a success result
                // carries non-null data.
                if (response.code == 1) {
                    // Check if data is null or empty
                    if (response.data == null || response.data.toString().isEmpty() && response.code != 1) {
                        Log.d("http", "response data is null or empty: $response")
                        // Even though code is 1 (OK), data is invalid
                        return Result.failure(NetworkException.of(-1, response.msg ?: "Response data is null"))
                    }
                    return Result.success(response.data)
                } else {
                    Log.d("http", "response code is not OK: $response")
                    // Any other code fails with the server's own code and msg.
                    return Result.failure(NetworkException.of(response.code, response.msg ?: "Unknown error"))
                }
            } catch (e: Throwable) {
                // Cancellation of the calling coroutine is passed on, not turned into a failure.
                if (e is CancellationException) throw e
                Log.e(TAG, "Network request failed", e)
                
                // 处理401登录过期问题
                if (e is JsonSyntaxException) {
                    try {
                        val gson = Gson()
                        // Reparses the message text after the marker as a BaseResponse, so a 401
                        // body that did not fit T still logs out; a parse failure returns the
                        // original error.
                        val errorResponse =
                            gson.fromJson(e.message?.substringAfter("at line 1 column 1 path $"), BaseResponse::class.java)
                        if (errorResponse.code == 401) {
                            XKeyValue.clearAllMMKV()
                            val intent = Intent(
                                MyApplication.instance,
                                SplashActivity::class.java
                            )
                            intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            MyApplication.instance.startActivity(intent)
                            return Result.failure(NetworkException.of(401, "登录已过期，请重新登录"))
                        }
                    } catch (parseException: Exception) {
                        // If further exception occurs during parse, return the original exception.
                        return Result.failure(e)
                    }
                }
                
                // If we've reached the last retry, give up
                if (attempt == MAX_ATTEMPTS) {
                    return Result.failure(e)
                }
                
                // Otherwise continue to the next retry
            }
        }
        
        // This should never happen as the loop above always returns
        return Result.failure(NetworkException.of(-1, "Unknown error after retries"))
    }
}
