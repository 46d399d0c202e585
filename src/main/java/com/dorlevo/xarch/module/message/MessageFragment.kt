/*
 * Shows a horizontal strip of guide images taken from the locally cached app config. When the view
 * is created, initView reads the cached JSON string and parses it with Gson into a ConfigResponse.
 * If that yields an object, its guide URLs go to a NewImageAdapter on the binding's RecyclerView.
 * The resume and pause hooks call the base versions and log.
 */
package com.dorlevo.xarch.module.message

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlevo.xarch.adapter.NewImageAdapter
import com.dorlevo.xarch.base.BaseFragment
import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.databinding.FragmentMessageBinding
import com.dorlevo.xarch.persistence.XKeyValue

class MessageFragment : BaseFragment<FragmentMessageBinding>() {

    private val viewModel: MessageViewModel by viewModels()
    private lateinit var imageAdapter: NewImageAdapter
    /**
     * This stays empty when no config object is parsed, so the adapter then shows nothing.
     */
    private var imageUrls: List<String> = emptyList()

    override fun getInflater(): (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) -> FragmentMessageBinding = FragmentMessageBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The config is read again each time the view is created, so a recreated view uses the
        // latest cached value.
        initView()
    }

    private fun initView() {
        // 读取本地缓存的配置数据
        val configJson = XKeyValue.from("app_config").decodeString("app_config", "null")!!
        val configData: ConfigResponse? = XKeyValue.gson.fromJson(configJson, ConfigResponse::class.java)
        if (configData != null) {
            imageUrls = configData.guide
        }

        viewBinding.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The adapter keeps the list it is given here, so a later reassignment of imageUrls does
        // not reach it.
        imageAdapter = NewImageAdapter(requireContext(), imageUrls)
        viewBinding.recyclerView.adapter = imageAdapter
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        Log.d("message", "onFragmentResume")
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        Log.d("message", "onFragmentPause")
    }

    override fun getPageName() = "message"
}
