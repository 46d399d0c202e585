/*
 * Shows three record tabs (video, image and text) in a ViewPager2, fetching each tab's list from
 * UpdateViewModel on its first visit and pushing each LiveData result into the matching child
 * fragment. An edit mode, switched from the header icon or label, slides in a bar that is attached
 * to the activity's content view, hides the bottom navigation, locks paging, and lets the current
 * page select all or delete records through the view model. Download helpers run on
 * lifecycleScope: they fetch into cache subfolders on IO, copy files into the MediaStore gallery
 * and report on the main thread. One progressDialog field is driven both by those helpers and by
 * the view model's download observers. The edit bar is added in onViewCreated and must be removed
 * again in onDestroyView.
 */
package com.dorlevo.xarch.module.update

import android.content.ContentValues
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseFragment
import com.dorlevo.xarch.databinding.FragmentUpdateBinding
import com.dorlevo.xarch.eventbus.XEventBus
import com.dorlevo.xarch.module.update.tabs.ArticleFragment
import com.dorlevo.xarch.module.update.tabs.ImageFragment
import com.dorlevo.xarch.module.update.tabs.VideoFragment
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateFragment : BaseFragment<FragmentUpdateBinding>() {
    val viewModel: UpdateViewModel by viewModels()
    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentUpdateBinding {
        return UpdateFragmentInflater
    }
    override fun getPageName(): String {
        return "update"
    }

    /**
     * True between a toggleEditMode call that enters edit mode and the next one that leaves it;
     * the edit bar, the paging lock and the children's edit state all follow this flag.
     */
    private var isEditMode = false
    /**
     * Mirrors the select-all checkbox; toggleSelectAll flips it, and toggleEditMode resets it to
     * false.
     */
    private var isAllSelected = false
    /**
     * Held so the click listeners can reach the bar and onDestroyView can remove it from the
     * activity's content view.
     */
    private var editBarView: View? = null

    // 懒加载Fragment
    private val videoFragment by lazy(VideoFragmentProducer)
    private val imageFragment by lazy(ImageFragmentProducer)
    private val articleFragment by lazy(ArticleFragmentProducer)


    /**
     * Index order must match tabTitles and the type numbering, where a tab's position + 1 is its
     * type: 0 is video (type 1), 1 is image (type 2), 2 is text (type 3).
     */
    internal val fragments by lazy {
        listOf(videoFragment, imageFragment, articleFragment)
    }

    private val tabTitles = listOf("视频", "图片", "文案")

    /**
     * Types whose list has already been requested, so a tab fetches on its first selection only;
     * the initial post adds type 1.
     */
    private val loadedTabs = mutableSetOf<Int>()
    /**
     * Record type of the selected tab, kept so a post-delete refresh reloads the same list; it
     * starts at 1 to match the first tab.
     */
    var currentType = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化编辑栏
        val editBar = LayoutInflater.from(requireContext()).inflate(R.layout.layout_edit_bar, null).apply {
            // The bar is exactly tab_height tall, and translationY set to the same height pushes
            // it fully below the bottom edge, where toggleEditMode later slides it from.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.tab_height)
            ).apply {
                gravity = Gravity.BOTTOM
            }
            translationY = resources.getDimensionPixelSize(R.dimen.tab_height).toFloat()
            visibility = View.GONE
        }

        // 使用父容器来显示编辑栏
        requireActivity().findViewById<ViewGroup>(android.R.id.content).addView(editBar)
        // The bar lives in the activity's hierarchy rather than in this fragment's layout, so it
        // outlives this view unless onDestroyView removes it.
        editBarView = editBar

        // 初始化视图
        initView()
        
        
        initObservers()

        // 加载视频列表
        view.post {
            // Posted so the first fetch runs after the view is attached; marking type 1 as loaded
            // stops onPageSelected for the first tab from fetching it again.
            viewModel.getRecordList(1, true)
            loadedTabs.add(1)
        }

        // 设置编辑栏点击事件
        editBarView?.findViewById<View>(R.id.layoutSelectAll)?.setOnClickListener {
            toggleSelectAll()
        }

        // A click on the CheckBox first flips its own checked state, then toggleSelectAll
        // overwrites it from isAllSelected, so the flag stays the source of truth.
        editBarView?.findViewById<CheckBox>(R.id.ivSelectAll)?.setOnClickListener {
            toggleSelectAll()
        }

        editBarView?.findViewById<View>(R.id.layoutDelete)?.setOnClickListener {
            deleteSelectedItems()
        }
    }

    private fun initView() {
        viewBinding.viewPager.adapter = RecordTabsAdapter(this)
        // ViewPager2 keeps pages within this distance of the current one, so with three pages and
        // a limit of 3 every tab page stays created.
        viewBinding.viewPager.offscreenPageLimit = fragments.size
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // 添加ViewPager2页面切换监听
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For example, position 1 becomes type 2, the image list.
                val type = position + 1  // 将position转换为对应的type值
                if (!loadedTabs.contains(type)) {
                    viewModel.getRecordList(type, true)
                    loadedTabs.add(type)
                }
                currentType = type

                // The text tab (type 3) gets no edit controls, so edit mode can only be entered
                // from the video or image tabs.
                if (type == 3) {
                    viewBinding.ivEdit.visibility = View.GONE
                    viewBinding.tvedit.visibility = View.GONE
                } else {
                    viewBinding.ivEdit.visibility = View.VISIBLE
                    viewBinding.tvedit.visibility = View.VISIBLE
                }
            }
        })

        // 添加TabLayout选项卡选择监听器
        viewBinding.tabLayout.addOnTabSelectedListener(BoldSelectedTabListener())

        // 设置第一个tab的字体粗体
        viewBinding.tabLayout.getTabAt(0)?.view?.findViewById<TextView>(R.id.title)?.let { textView ->
            textView.typeface = Typeface.DEFAULT_BOLD
        }

        // 编辑按钮点击监听
        viewBinding.ivEdit.setOnClickListener {
            // The state is read after the toggle: entering edit mode shows the close icon and the
            // cancel label, and leaving it restores the edit icon and label.
            toggleEditMode()
            if (isEditMode) {
                viewBinding.ivEdit.setImageResource(R.mipmap.ic_close)
                viewBinding.tvedit.text = "取消"
            } else {
                viewBinding.ivEdit.setImageResource(R.mipmap.ic_edit)
                viewBinding.tvedit.text = "编辑"
            }
        }

        viewBinding.tvedit.setOnClickListener {
            toggleEditMode()
            if (isEditMode) {
                viewBinding.ivEdit.setImageResource(R.mipmap.ic_close)
                viewBinding.tvedit.text = "取消"
            } else {
                viewBinding.ivEdit.setImageResource(R.mipmap.ic_edit)
                viewBinding.tvedit.text = "编辑"
            }
        }
    }


    /**
     * All observers are bound to viewLifecycleOwner, so they stop when this view is destroyed and
     * are registered afresh on each onViewCreated.
     */
    private fun initObservers() {
        // 观察加载状态
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // isLoading and isListLoading both drive the same loadingView, so whichever emits
                // last decides whether it is shown.
                showLoading()
            } else {
                hideLoading()
            }
        }

        // 观察视频记录数据
        viewModel.videoRecords.observe(viewLifecycleOwner) { records ->
            videoFragment.updateRecords(records)
        }

        // 观察图片记录数据
        viewModel.imageRecords.observe(viewLifecycleOwner) { records ->
            imageFragment.updateRecords(records)
        }

        // 观察文章记录数据
        viewModel.articleRecords.observe(viewLifecycleOwner) { records ->
            articleFragment.updateRecords(records)
        }

        // 观察错误消息
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                // Null messages are skipped, so clearing the error in the view model shows no
                // toast.
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

        // 观察列表加载状态
        viewModel.isListLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showListLoading()
            } else {
                hideListLoading()
            }
        }

        // 观察下载进度
        viewModel.downloadProgress.observe(viewLifecycleOwner) { progress ->
            updateDownloadProgress(progress)
        }

        // 观察下载状态
        viewModel.downloadStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                is DownloadStatus.Started -> {
                    // Started shows the shared dialog; Success and Error dismiss it and toast the
                    // status message.
                    showDownloadProgressDialog()
                }
                is DownloadStatus.Success -> {
                    hideDownloadProgressDialog()
                    Toast.makeText(requireContext(), "下载成功: ${status.message}", Toast.LENGTH_SHORT).show()
                }
                is DownloadStatus.Error -> {
                    hideDownloadProgressDialog()
                    Toast.makeText(requireContext(), "下载失败: ${status.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // 观察刷新记录列表事件
        XEventBus.observe<Long>(
            viewLifecycleOwner,
            "RefreshRecordList"
        ) {
            Log.d("update", "RefreshRecordList")
            // Reloads all three types whatever loadedTabs holds; the Long payload of the event is
            // not used.
            viewModel.getRecordList(1, true)
            viewModel.getRecordList(2, true)
            viewModel.getRecordList(3, true)
        }
    }

    private fun toggleSelectAll() {
        isAllSelected = !isAllSelected
        editBarView?.findViewById<CheckBox>(R.id.ivSelectAll)?.isChecked = isAllSelected

        // The pager index picks the page to act on; paging is locked in edit mode, so this stays
        // the page where edit mode began.
        val currentFragment = fragments[viewBinding.viewPager.currentItem]
        if (currentFragment is EditableFragment) {
            currentFragment.selectAll(isAllSelected)
        }
        // Writes the flag back and resyncs the checkbox after the child has handled the selection.
        updateSelectAllState(isAllSelected)
    }

    private fun deleteSelectedItems() {
        // Dispatches on the concrete child type to choose which id transform and view-model call
        // to use.
        val currentFragment = fragments[viewBinding.viewPager.currentItem]
        when (currentFragment) {
            is ArticleFragment -> {
                // 获取选中的文章列表
                val selectedItems = currentFragment.getSelectedItems()
                Log.e("UpdateFragment","调用接口删除选中的文章"+selectedItems.size)
            }
            is ImageFragment -> {
                // 获取选中的图片列表
                currentFragment.getSelectedItems()?.let { selectedItems ->
                    Log.e("UpdateFragment","调用接口删除选中的图片"+selectedItems.size)
                    // The transform turns each selected record into a string that is joined with
                    // commas; if it yields 3 and 7, the value passed to deleteRecords is "3,7".
                    selectedItems.joinToString(",", transform = ImageRecordIdTransform).let { ids ->
                        viewModel.deleteRecords(ids) { _, _ ->
                            // 退出编辑模式
                            toggleEditMode()
                            if (isEditMode) {
                                viewBinding.ivEdit.setImageResource(R.mipmap.ic_close)
                            } else {
                                viewBinding.ivEdit.setImageResource(R.mipmap.ic_edit)
                                viewBinding.tvedit.text = "编辑"
                            }
                            // 刷新列表
                            viewModel.getRecordList(currentType, true)
                        }
                    }
                }
            }
            is VideoFragment -> {
                // 获取选中的视频列表
                val selectedItems = currentFragment.getSelectedItems()
                Log.e("UpdateFragment","调用接口删除选中的视频"+selectedItems.size)

                // Same flow as the image branch, but getSelectedItems is used without a null check
                // here.
                selectedItems.joinToString(",", transform = VideoRecordIdTransform).let { ids ->
                    viewModel.deleteRecords(ids) { _, _ ->
                        // 退出编辑模式
                        toggleEditMode()
                        if (isEditMode) {
                            viewBinding.ivEdit.setImageResource(R.mipmap.ic_close)
                        } else {
                            viewBinding.ivEdit.setImageResource(R.mipmap.ic_edit)
                            viewBinding.tvedit.text = "编辑"
                        }
                        // 刷新列表
                        viewModel.getRecordList(currentType, true)
                    }
                }
            }
        }
    }

    // 更新全选状态
    fun updateSelectAllState(allSelected: Boolean) {
        isAllSelected = allSelected
        editBarView?.findViewById<CheckBox>(R.id.ivSelectAll)?.isChecked = allSelected
    }

    private fun toggleEditMode() {
        // Each call also clears select-all, so entering or leaving edit mode always starts with
        // the checkbox unchecked.
        isEditMode = !isEditMode
        // 重置全选状态
        isAllSelected = false
        editBarView?.findViewById<CheckBox>(R.id.ivSelectAll)?.isChecked = false
        
        // 使用动画控制编辑栏显示/隐藏
        val bottomNavHeight = resources.getDimensionPixelSize(R.dimen.tab_height).toFloat()
        
        // 禁用/启用ViewPager的滑动
        viewBinding.viewPager.isUserInputEnabled = !isEditMode

        // 禁用/启用TabLayout的点击事件
        viewBinding.tabLayout.isEnabled = !isEditMode
        for (i in 0 until viewBinding.tabLayout.tabCount) {
            val tab = viewBinding.tabLayout.getTabAt(i)
            tab?.view?.isClickable = !isEditMode
        }
        
        if (isEditMode) {
            // 进入编辑模式时显示编辑栏
            editBarView?.apply {
                // The bar must be made visible before the slide-up, because a GONE view would not
                // appear while it animates.
                visibility = View.VISIBLE
                animate()
                    .translationY(0f)
                    .setDuration(300)
                    .start()
            }
            
            // 隐藏底部导航栏
            activity?.findViewById<View>(R.id.fragment_tab_host)?.apply {
                animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction {
                        // The tab host fades to alpha 0 over 300 ms and only then becomes GONE;
                        // the exit path sets it VISIBLE before fading back to 1.
                        visibility = View.GONE
                    }
                    .start()
            }
        } else {
            // 退出编辑模式时隐藏编辑栏
            editBarView?.apply {
                // Slides back down by the bar's own height and becomes GONE only when the
                // animation ends, so the slide stays visible.
                animate()
                    .translationY(bottomNavHeight)
                    .setDuration(300)
                    .withEndAction {
                        visibility = View.GONE
                    }
                    .start()
            }
            
            // 显示底部导航栏
            activity?.findViewById<View>(R.id.fragment_tab_host)?.apply {
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start()
            }
        }
        
        // 通知所有 Fragment 编辑模式改变
        fragments.forEach { fragment ->
            if (fragment is EditableFragment) {
                // Every EditableFragment is notified, not just the current page, so all tabs stay
                // in the same edit state.
                if (isEditMode) {
                    fragment.enterEditMode()
                } else {
                    fragment.exitEditMode()
                }
            }
        }
    }

    // 开始下载视频
     fun startVideoDownload(url: String) {
         // Runs on the fragment's lifecycleScope on IO; requireContext throws if the fragment is
         // detached, and that exception lands in the catch.
         lifecycleScope.launch(Dispatchers.IO) {
             try {
                 // 使用缓存目录
                 val downloadDir = File(requireContext().cacheDir, "temp_videos")
                 if (!downloadDir.exists()) {
                     downloadDir.mkdirs()
                 }

                 // The two references carry the download outcome out of the block; they start as
                 // false and null, so an unset result reads as a failure.
                 val success = AtomicReference<Boolean?>(false)
                 val savedPath = AtomicReference<String?>(null)

                 // 开始下载
                 withContext(
                     Dispatchers.IO,
                     VideoFileDownload(url, downloadDir, this@UpdateFragment, success, savedPath)
                 )

                 // The result handler runs on Main and gets the same references after the download
                 // block has returned.
                 withContext(
                     Dispatchers.Main,
                     VideoDownloadResult(this@UpdateFragment, success, savedPath)
                 )
             } catch (e: Exception) {
                 withContext(Dispatchers.Main, VideoDownloadError(this@UpdateFragment, e))
             }
         }
    }

    // 开始下载图片
    fun startImagesDownload(urls: Array<String>) {
        // URLs are handled one after another; each has its own try, so one failure is counted and
        // the loop goes on.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // 使用缓存目录
                val downloadDir = File(requireContext().cacheDir, "temp_images")
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                }

                // At the end successCount + failCount equals urls.size unless the outer catch
                // fires; for three URLs where the second throws, the result is 2 and 1. With no
                // URLs, the summary gets 0 and 0.
                val successCount = AtomicReference<Int?>(0)
                val failCount = AtomicReference<Int?>(0)

                urls.forEach { url ->
                    try {
                        val success = AtomicReference<Boolean?>(false)
                        val savedPath = AtomicReference<String?>(null)

                        // 下载单张图片
                        withContext(
                            Dispatchers.IO,
                            ImageFileDownload(url, downloadDir, this@UpdateFragment, success, savedPath)
                        )

                        // A reported path counts as a success only if the file exists on disk;
                        // success without a path, or a missing file, counts as a failure.
                        if (success.get() == true && savedPath.get() != null) {
                            val file = File(savedPath.get()!!)
                            if (file.exists()) {
                                // The success counter goes up only after the save step returns; if
                                // that step throws, the per-URL catch counts a failure instead.
                                withContext(Dispatchers.IO, SaveDownloadedImage(this@UpdateFragment, file))
                                successCount.set(successCount.get()!! + 1)
                            } else {
                                failCount.set(failCount.get()!! + 1)
                            }
                        } else {
                            failCount.set(failCount.get()!! + 1)
                        }
                    } catch (e: Exception) {
                        Log.e("UpdateFragment", "下载失败: ${e.message}")
                        failCount.set(failCount.get()!! + 1)
                    }
                }

                withContext(
                    Dispatchers.Main,
                    ImagesDownloadSummary(this@UpdateFragment, successCount, failCount)
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main, ImagesDownloadError(this@UpdateFragment, e))
            }
        }
    }

    // 保存视频到相册
    internal suspend fun saveToGallery(videoFile: File) {
        // The ContentValues are built once and reused below, cleared, for the IS_PENDING update.
        try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, videoFile.name)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                // On Android Q and later the entry goes under Movies and is marked pending, so
                // other apps do not see it until its bytes are written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            withContext(Dispatchers.IO) {
                val resolver = requireContext().contentResolver
                val uri = resolver.insert(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }, values
                )

                if (uri != null) {
                    // use closes both streams even if the copy throws.
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        videoFile.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }

                    // Clearing IS_PENDING to 0 publishes the finished entry; before Q there is no
                    // pending flag to clear.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.clear()
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        resolver.update(uri, values, null, null)
                    }

                    withContext(Dispatchers.Main, VideoSavedToast(this@UpdateFragment))
                } else {
                    // A null uri means the MediaStore insert made no row, so nothing is copied and
                    // the failure toast is shown.
                    withContext(Dispatchers.Main, SaveFailedToast(this@UpdateFragment))
                }

                // 删除临时文件
                videoFile.delete()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main, SaveToGalleryFailedToast(this@UpdateFragment, e))
        }
    }

    // 保存图片到相册
    internal suspend fun saveImageToGallery(imageFile: File) {
        // Same MediaStore flow as saveToGallery, but as JPEG under Pictures; a null uri only skips
        // the copy and shows no toast.
        try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES
                    )
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            withContext(Dispatchers.IO) {
                val resolver = requireContext().contentResolver
                val uri = resolver.insert(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }, values
                )

                uri?.let {
                    resolver.openOutputStream(it)?.use { outputStream ->
                        imageFile.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.clear()
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        resolver.update(it, values, null, null)
                    }
                }

                // 删除临时文件
                imageFile.delete()
            }
        } catch (e: Exception) {
            Log.e("UpdateFragment", "保存图片到相册失败", e)
            // The exception is logged with its stack trace before the toast is posted on Main.
            withContext(Dispatchers.Main, SaveImageFailedToast(this@UpdateFragment, e))
        }
    }

    /**
     * Shared by showDownloadProgress, showDownloadProgressDialog and the view-model observers;
     * null means no dialog has been built, or hideDownloadProgress or onDestroyView has dropped
     * it.
     */
    private var progressDialog: AlertDialog? = null

    internal fun showDownloadProgress(progress: Int) {
        // The dialog is built and shown only when the field is null; later calls only update the
        // progress views.
        if (progressDialog == null) {
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_download_progress, null)

            // Not cancelable, so back presses and outside taps cannot close it; only a hide method
            // or onDestroyView dismisses it.
            progressDialog = AlertDialog.Builder(requireContext())
                .setView(dialogView)

                .setCancelable(false)
                .create()

            progressDialog?.show()
        }

        // 更新进度
        progressDialog?.findViewById<TextView>(R.id.tvProgress)?.text = "$progress%"
        progressDialog?.findViewById<ProgressBar>(R.id.progressBar)?.progress = progress
    }

    internal fun hideDownloadProgress() {
        progressDialog?.dismiss()
        // Nulling the field makes the next showDownloadProgress build and show a new dialog.
        progressDialog = null
    }

    private fun showLoading() {
        viewBinding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        viewBinding.loadingView.visibility = View.GONE
    }


    private fun showListLoading() {
        viewBinding.loadingView.visibility = View.VISIBLE
    }

    private fun hideListLoading() {
        viewBinding.loadingView.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Dismissed here so the dialog's window does not outlive this view.
        progressDialog?.dismiss()
        progressDialog = null

        editBarView?.let {
            // Removes the bar from the activity's content view; without this, each new
            // onViewCreated would add another bar on top of the old one.
            requireActivity().findViewById<ViewGroup>(android.R.id.content).removeView(it)
        }
        editBarView = null

        super.onDestroyView()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        Log.d("update", "onFragmentResume")
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        Log.d("update", "onFragmentPause")
    }

    private fun showDownloadProgressDialog() {
        // Builds the dialog only if none exists, then shows it on every Started status, reusing
        // the instance kept by hideDownloadProgressDialog.
        if (progressDialog == null) {
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_download_progress, null)
            progressDialog = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setCancelable(false)
                .create()
        }
        progressDialog?.show()
    }

    private fun hideDownloadProgressDialog() {
        // Dismisses but keeps the instance, so the next Started status shows the same dialog
        // again.
        progressDialog?.dismiss()
    }

    private fun updateDownloadProgress(progress: Int) {
        // Does nothing when no dialog exists; both views are updated with the same value, as in
        // showDownloadProgress.
        progressDialog?.findViewById<ProgressBar>(R.id.progressBar)?.progress = progress
        progressDialog?.findViewById<TextView>(R.id.tvProgress)?.text = "$progress%"
    }
}
