/*
 * Loads the current user and clears app caches for the mine page. getUserInfo fetches from
 * NetworkApi and saves a non-null result under "user_info" in XKeyValue before handing it to the
 * caller's callback. clearCache empties Glide's disk cache and both cache directories on the IO
 * dispatcher, then shows a toast. Both coroutines run in viewModelScope and are cancelled with the
 * ViewModel.
 */
package com.dorlevo.xarch.module.mine

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.dorlevo.xarch.MyApplication
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.bean.User
import com.dorlevo.xarch.network.NetworkApi
import com.dorlevo.xarch.persistence.XKeyValue
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineViewModel: BaseViewModel() {
    fun getUserInfo(block:(User)->Unit){
        viewModelScope.launch {

            val userInfo =  NetworkApi.getUserInfo().getOrNull();

            // The user is stored before the callback runs, so the saved copy is current even if
            // the callback throws.
            userInfo?.let { XKeyValue.putObject("user_info", it) }
            if (userInfo != null) {
                block(userInfo)
            }
            Log.d("mine",userInfo.toString())
        }
    }

    fun clearCache() {
        viewModelScope.launch {
            try {
                val context = MyApplication.instance
                // Glide requires clearDiskCache to run off the main thread. The toast after this
                // block runs back on the launching dispatcher.
                withContext(Dispatchers.IO) {
                    Glide.get(context).clearDiskCache()
                    deleteDir(context.cacheDir)
                    context.externalCacheDir?.let { deleteDir(it) }
                }
                Toast.makeText(context, "缓存清除成功", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the IO block ends up here, including a failure partway
                // through.
                Toast.makeText(MyApplication.instance, "暂无可清除缓存", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Depth-first delete that also removes dir itself. It stops at the first child that cannot be
     * deleted and returns false, leaving the remaining entries in place.
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            dir.list()?.forEach {
                if (!deleteDir(File(dir, it))) {
                    return false
                }
            }
        }
        return dir.delete()
    }

    override fun getPageName(): String {
        return "mine";
    }
}
