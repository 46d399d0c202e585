/*
 * Reports connectivity from the active network's isConnected flag; if there is no active network,
 * the result is false.
 */
package com.dorlevo.xarch.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    // 网络是否可用
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
