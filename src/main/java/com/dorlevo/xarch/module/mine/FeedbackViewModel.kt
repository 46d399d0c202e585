/*
 * Holds the URIs of feedback images that have already been uploaded, and sends the feedback form
 * together with them. uploadImage appends the URI the server returns, removeImage drops one by
 * index, and submitFeedback joins the current list with commas into one field. Both network calls
 * raise the shared loading flag and lower it again in finally, and they write any failure text to
 * the shared error field.
 */
package com.dorlevo.xarch.module.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorlevo.xarch.base.BaseViewModel
import com.dorlevo.xarch.network.NetworkApi
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class FeedbackViewModel : BaseViewModel() {

    private val _uploadedImages = MutableLiveData<List<String>>()
    val uploadedImages: LiveData<List<String>> = _uploadedImages

    private val _submitResult = MutableLiveData<Boolean>()
    val submitResult: LiveData<Boolean> = _submitResult

    init {
        // Seeds a mutable list so the casts in uploadImage and removeImage find a list they can
        // change in place.
        _uploadedImages.value = mutableListOf()
    }

    override fun getPageName(): String {
        return "FeedbackViewModel"
    }

    fun uploadImage(imageFile: MultipartBody.Part) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val result = NetworkApi.uploadImage(imageFile)
                result.onSuccess {
                    // The stored list is mutated in place and posted again
                    val currentList = _uploadedImages.value as MutableList<String>? ?: mutableListOf()
                    currentList.add(it.uri)
                    _uploadedImages.value = currentList
                }.onFailure {
                    _errorMessage.value = it.message ?: "图片上传失败"
                }
            } finally {
                // Runs even if the call throws or the coroutine is cancelled, so the loading flag
                // is never left on.
                _isLoading.value = false
            }
        }
    }

    fun submitFeedback(type: Int, desc: String, link: String = "") {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // For example, ["a", "b"] becomes "a,b", and an empty list sends an empty string.
                val imageListStr = _uploadedImages.value?.joinToString(",") ?: ""
                val result = NetworkApi.feedback(type, desc, imageListStr, link)
                result.onSuccess {
                    // Only success writes here, so a failed submit leaves submitResult unchanged
                    // and reports only through the error message.
                    _submitResult.value = true
                }.onFailure {
                    _errorMessage.value = it.message ?: "提交反馈失败"
                }
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun removeImage(position: Int) {
        val currentList = _uploadedImages.value as MutableList<String>? ?: return
        // An out-of-range index is ignored and nothing is posted.
        if (position in currentList.indices) {
            currentList.removeAt(position)
            _uploadedImages.value = currentList
        }
    }
}
