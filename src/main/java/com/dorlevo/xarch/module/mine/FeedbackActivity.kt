/*
 * Feedback screen. It sets up an image picker grid and a submit button, and forwards picked images
 * and the form to FeedbackViewModel. Its LiveData drives the grid, the loading state, error toasts
 * and closing. A picked image is copied into a cache file and sent as a multipart part. The view
 * model is expected to add it to uploadedImages, which refills the grid.
 */
package com.dorlevo.xarch.module.mine

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.bean.FeedbackRequestBean
import com.dorlevo.xarch.databinding.ActivityFeedbackBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * 意见反馈页面
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    private val viewModel: FeedbackViewModel by viewModels()
    private lateinit var adapter: ImagePickerAdapter

    // 从相册选择图片
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { uploadImage(it) }
    }

    override fun getInflater(): (LayoutInflater) -> ActivityFeedbackBinding = ActivityFeedbackBinding::inflate

    override fun getPageName(): String = "feedback"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initObserve()
    }

    private fun initView() {
        // Deleting only tells the view model. The grid changes when uploadedImages is published
        // again.
        adapter = ImagePickerAdapter(
            maxImages = 3,
            onAddClick = { pickImage.launch("image/*") },
            onDeleteClick = { position -> viewModel.removeImage(position) }
        )
        // Three columns, matching the three-image limit passed to the adapter.
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.btnSubmit.setOnClickListener {
            val desc = viewBinding.etDescription.text.toString().trim()
            // With neither of the two buttons checked, the type defaults to function error.
            val type = when {
                viewBinding.rbProductSuggestion.isChecked -> FeedbackRequestBean.TYPE_PRODUCT_SUGGESTION
                viewBinding.rbOther.isChecked -> FeedbackRequestBean.TYPE_OTHER
                else -> FeedbackRequestBean.TYPE_FUNCTION_ERROR
            }
            viewModel.submitFeedback(type, desc, viewBinding.etLink.text.toString().trim())
        }
    }

    private fun initObserve() {
        viewModel.uploadedImages.observe(this) { adapter.updateImages(it) }
        viewModel.isLoading.observe(this) { if (it) showLoading() else hideLoading() }
        // Each error message is shown as a short toast.
        viewModel.errorMessage.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        // A false result does nothing here. Only success shows a toast and closes the screen.
        viewModel.submitResult.observe(this) { success ->
            if (success) {
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    // 把选中的图片复制到缓存文件后上传
    private fun uploadImage(uri: Uri) {
        // A timestamped name keeps successive picks from overwriting each other in the cache
        // directory.
        val file = File(cacheDir, "feedback_${System.currentTimeMillis()}.jpg")
        // The copy runs only if the resolver opens a stream. use closes both streams even when
        // copying throws.
        contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        val body = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The image goes in the multipart form field named file, with the cache file's name.
        viewModel.uploadImage(MultipartBody.Part.createFormData("file", file.name, body))
    }
}
