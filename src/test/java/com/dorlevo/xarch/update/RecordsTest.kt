/*
 * Robolectric tests of the Records tab (UpdateFragment) with its video, image and article lists.
 * They cover paging, pull-to-refresh, editing and deleting, VIP-gated downloads into MediaStore,
 * audio download, in-list playback and image preview. setUp routes user/recordList to the pages
 * map, so each test fills pages first and then calls open. open waits until every list load that
 * started has finished. Files are served by path through TestBackend routes, and saved reads
 * MediaStore back to prove what a download actually wrote. Tab index 0, 1 and 2 sends record type
 * 1, 2 and 3.
 */
package com.dorlevo.xarch.update

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorlevo.xarch.R
import com.dorlevo.xarch.TestBackend
import com.dorlevo.xarch.module.main.MainActivity
import com.dorlevo.xarch.module.update.UpdateFragment
import com.dorlevo.xarch.module.update.tabs.ArticleFragment
import com.dorlevo.xarch.module.update.tabs.ImageFragment
import com.dorlevo.xarch.module.update.tabs.ImagePreviewActivity
import com.dorlevo.xarch.module.update.tabs.VideoFragment
import com.dorlevo.xarch.module.vip.VipActivity
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /** user/recordList answers by "type/page"; a missing page is an empty list. */
    private val pages = mutableMapOf<String, String>()

    @Before
    fun setUp() {
        TestBackend.reset()
        // The route parses each request body as JSON and picks the answer from the type and page
        // fields.
        TestBackend.routes["user/recordList"] = { r ->
            val b = JSONObject(r.body.readUtf8())
            TestBackend.ok(pages["${b.getInt("type")}/${b.getInt("page")}"] ?: "[]")
        }
    }

    /**
     * An absolute URL on the mock server, so the app downloads from routes defined in these tests.
     */
    private fun url(path: String) = TestBackend.server.url(path).toString()

    /**
     * The video URL follows the id (for example /files/v3.mp4 for id 3); both image URLs are
     * fixed, and the audio URL is empty unless one is given.
     */
    private fun rec(id: Int, type: Int = 1, audio: String = "") =
        """{"id":$id,"type":$type,"real_url":"${url("/files/v$id.mp4")}","audio_url":"$audio","title":"标题$id",
            "desc":"文案$id","images":["${url("/files/a.jpg")}","${url("/files/b.jpg")}"]}"""

    /**
     * For example, recs(1, 1..2) gives a JSON array of rec(1, 1) and rec(2, 1).
     */
    private fun recs(type: Int, ids: IntRange) = ids.joinToString(",", "[", "]") { rec(it, type) }

    /** Signs in, opens MainActivity's Records tab and waits for the video list to show. */
    private fun open(vip: Boolean = true): UpdateFragment {
        TestBackend.signIn(vip)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateToUpdate()
        val f = main.supportFragmentManager.findFragmentByTag("update") as UpdateFragment
        // 视频页开屏时可能请求两次第一页：等每次请求都有了结果，免得迟到的第一页盖掉后面的页
        val loading = mutableListOf<Boolean>()
        // observeForever records every loading value, including the ones emitted before the wait
        // starts.
        f.viewModel.isListLoading.observeForever { loading.add(it) }
        // The wait requires equal counts of true and false: [true, false, true, false] passes,
        // while [true, false, true] still has a load in flight.
        TestBackend.await { f.isAdded && list(tab<VideoFragment>(f)).childCount > 0 && loading.count { it } == loading.count { !it } }
        return f
    }

    /**
     * first() throws if the child fragment of that type has not been created yet.
     */
    private inline fun <reified T : Fragment> tab(f: UpdateFragment) =
        f.childFragmentManager.fragments.filterIsInstance<T>().first()

    private fun list(tab: Fragment) = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun item(tab: Fragment, pos: Int): View {
        // Looks up the adapter position rather than the child index, and waits because the row may
        // not be bound yet; the !! throws if it never appears.
        TestBackend.await(2) { list(tab).findViewHolderForAdapterPosition(pos) != null }
        return list(tab).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun select(f: UpdateFragment, index: Int) =
        f.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()

    /**
     * Counts how many requests asked for this type and page.
     */
    private fun asked(type: Int, page: Int) =
        TestBackend.sent("user/recordList").count { it.getInt("type") == type && it.getInt("page") == page }

    private fun pull(tab: Fragment) {
        val swipe = tab.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Reflection reaches SwipeRefreshLayout's private listener and calls onRefresh directly
        // instead of making a gesture.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /** The finished (not pending) items of [type] ("video", "image", "audio") in a MediaStore collection,
     *  name to bytes, read as the gallery reads them. */
    private fun saved(collection: Uri, type: String) = resolver.query(collection, arrayOf(MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DISPLAY_NAME), "${MediaStore.MediaColumns.IS_PENDING} = 0 AND " +
        "${MediaStore.MediaColumns.MIME_TYPE} LIKE ?", arrayOf("$type/%"), null)!!.use { c ->
        generateSequence {
            // The sequence ends when the cursor is exhausted; column 0 is the row id, column 1 the
            // display name, and the bytes are decoded as text so they compare to the strings the
            // routes serve.
            if (!c.moveToNext()) null
            else c.getString(1) to resolver.openInputStream(ContentUris.withAppendedId(collection, c.getLong(0)))!!
                .use { it.readBytes().decodeToString() }
        }.toList()
    }

    /**
     * showedToast matches any toast shown so far, not only the latest.
     */
    private fun toast(text: String) = TestBackend.await { ShadowToast.showedToast(text) }

    @Test
    fun j10_tabsLoadPageOnScrollRefreshAndShowEmpty() {
        // Page 1 is full with 20 items and page 2 is short with 5; type 3 has two records for the
        // article tab.
        pages["1/1"] = recs(1, 1..20)
        pages["1/2"] = recs(1, 21..25)
        pages["3/1"] = recs(3, 31..32)
        val f = open()
        val video = list(tab<VideoFragment>(f))
        video.scrollBy(0, 100000)
        // 新的一页接在后面，列表不跳回顶部
        val first = { (video.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        // 20 + 5 = 25 items, and a first visible position above 0 shows the list stayed scrolled
        // down.
        assertTrue(TestBackend.await { video.adapter!!.itemCount == 25 && first() > 0 })
        assertEquals(1, asked(1, 2))
        video.scrollBy(0, 100000)
        TestBackend.await(1)
        // After the short page, scrolling to the end again asks for no page 3.
        assertEquals(0, asked(1, 3))
        val firsts = asked(1, 1)
        pull(tab<VideoFragment>(f))
        // Pull-to-refresh reloads only page 1, so the list drops back to 20 items.
        assertTrue(TestBackend.await { video.adapter!!.itemCount == 20 })
        assertEquals(firsts + 1, asked(1, 1))

        select(f, 1)
        val empty = tab<ImageFragment>(f).requireView().findViewById<View>(R.id.emptyView)
        // Type 2 has no scripted pages, so the route answers "[]" and the empty view shows.
        assertTrue(TestBackend.await { empty.visibility == View.VISIBLE })
        assertEquals(1, asked(2, 1))
        select(f, 2)
        val texts = list(tab<ArticleFragment>(f))
        assertTrue(TestBackend.await { texts.childCount == 2 })
        assertEquals("文案31", texts.getChildAt(0).findViewById<TextView>(R.id.tvContent).text)
    }

    @Test
    fun j11_editSelectAllDeleteSendsIdsAndReloads() {
        pages["1/1"] = recs(1, 11..12)
        TestBackend.answer("user/delRecord", "\"\"")
        val f = open()
        val root = f.requireView()
        val act = f.requireActivity()
        root.findViewById<View>(R.id.ivEdit).performClick()
        // The select-all bar lives in the activity's layout rather than the fragment's, and its
        // visibility is read from the parent of layoutSelectAll.
        val bar = act.findViewById<View>(R.id.layoutSelectAll).parent as View
        assertEquals(View.VISIBLE, bar.visibility)
        act.findViewById<View>(R.id.layoutSelectAll).performClick()
        assertEquals(View.VISIBLE, item(tab<VideoFragment>(f), 0).findViewById<View>(R.id.checkbox).visibility)
        val loads = asked(1, 1)
        act.findViewById<View>(R.id.layoutDelete).performClick()
        // A delete triggers a reload of page 1, which the request count proves.
        assertTrue(TestBackend.await { asked(1, 1) == loads + 1 })
        // The ids of all selected records are sent as one comma-joined string.
        assertEquals("11,12", TestBackend.sent("user/delRecord").single().getString("id"))
        assertEquals("编辑", root.findViewById<TextView>(R.id.tvedit).text)
        TestBackend.await(1)
        assertEquals(View.GONE, bar.visibility)
        select(f, 2)
        TestBackend.await(1)
        // The article tab hides the edit button.
        assertEquals(View.GONE, root.findViewById<View>(R.id.ivEdit).visibility)
    }

    @Test
    fun j12_vipDownloadsPlainVideoToGallery() {
        pages["1/1"] = recs(1, 1..1)
        TestBackend.routes["/files/v.mp4"] = { "video-bytes" }
        // isweibo and isyoutube are both 0, which takes the plain download path.
        TestBackend.answer("user/download", """{"type":1,"real_url":"${url("/files/v.mp4")}","isweibo":0,"isyoutube":0}""")
        val f = open()
        val videos = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        item(tab<VideoFragment>(f), 0).findViewById<View>(R.id.videoDownloadBtn).performClick()
        assertTrue(toast("视频已保存到相册"))
        // The record id is sent as a string.
        assertEquals("1", TestBackend.sent("user/download").single().getString("id"))
        val dialog = ShadowDialog.getLatestDialog()
        // The progress dialog reads 100% when the download ends and is no longer showing.
        assertEquals("100%", dialog.findViewById<TextView>(R.id.tvProgress).text)
        assertFalse(dialog.isShowing)
        // The saved file is named after the last segment of the URL.
        assertEquals(listOf("v.mp4" to "video-bytes"), saved(videos, "video"))

        // 下载失败：弹窗显示原因
        TestBackend.answer("user/download", """{"type":1,"real_url":"${url("/files/none.mp4")}"}""")
        item(tab<VideoFragment>(f), 0).findViewById<View>(R.id.videoDownloadBtn).performClick()
        // The error appears in a new dialog, distinct from the progress dialog.
        assertTrue(TestBackend.await { ShadowDialog.getLatestDialog() != dialog })
        assertEquals("下载失败: 404", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun j12_weiboAndYoutubeVideosGoThroughDownloadUtil() {
        pages["1/1"] = recs(1, 1..1)
        TestBackend.routes["/files/w.mp4"] = { "weibo-bytes" }
        TestBackend.answer("user/download", """{"type":1,"real_url":"${url("/files/w.mp4")}","isweibo":1}""")
        val f = open()
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val download = item(tab<VideoFragment>(f), 0).findViewById<View>(R.id.videoDownloadBtn)
        download.performClick()
        assertTrue(toast("下载成功: 视频已保存到相册"))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("100%", dialog.findViewById<TextView>(R.id.tvProgress).text)
        assertFalse(dialog.isShowing)
        // Only the bytes are compared here, because the file name is generated.
        assertEquals(listOf("weibo-bytes"), saved(videos, "video").map { it.second })

        TestBackend.answer("user/download", """{"type":1,"real_url":"${url("/files/w.mp4")}","isyoutube":1}""")
        download.performClick()
        assertTrue(TestBackend.await { saved(videos, "video").size == 2 })
        // Names start with "weibo" or "youtube" before "_video_"; the rest of each name is not
        // checked.
        assertEquals(listOf("weibo" to "weibo-bytes", "youtube" to "weibo-bytes"),
            saved(videos, "video").map { it.first.substringBefore("_video_") to it.second })
    }

    @Test
    fun downloadUtilReportsHttpFailureAndCutFile() {
        pages["1/1"] = recs(1, 1..1)
        // Content-Length promises 100 bytes but the body is 3 and the socket then closes, so the
        // file arrives cut short.
        TestBackend.rawRoutes["/files/cut.mp4"] = {
            MockResponse().setBody("abc").setHeader("Content-Length", 100).setSocketPolicy(SocketPolicy.DISCONNECT_AT_END)
        }
        val f = open()
        val download = item(tab<VideoFragment>(f), 0).findViewById<View>(R.id.videoDownloadBtn)
        TestBackend.answer("user/download", """{"type":1,"real_url":"${url("/files/none.mp4")}","isweibo":1}""")
        download.performClick()
        // The outer "下载失败: " wraps the download helper's own message.
        assertTrue(toast("下载失败: 下载失败: 404"))
        TestBackend.answer("user/download", """{"type":1,"real_url":"${url("/files/cut.mp4")}","isweibo":1}""")
        download.performClick()
        assertTrue(toast("下载失败: 下载文件不完整"))
        // Neither failed download leaves a finished video in MediaStore.
        assertEquals(emptyList<Pair<String, String>>(), saved(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video"))
    }

    @Test
    fun j12_nonVipDownloadOpensVip() {
        // A record with audio, so the audio button is visible for the non-VIP check as well.
        pages["1/1"] = "[${rec(1, audio = url("/files/a.mp3"))}]"
        val f = open(vip = false)
        val shadow = shadowOf(f.requireActivity())
        item(tab<VideoFragment>(f), 0).findViewById<View>(R.id.videoDownloadBtn).performClick()
        assertEquals(VipActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        item(tab<VideoFragment>(f), 0).findViewById<View>(R.id.ivAudioDownload).performClick()
        assertEquals(VipActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        TestBackend.await(1)
        // Both gated buttons open VipActivity and neither one asks user/download.
        assertTrue(TestBackend.sent("user/download").isEmpty())
    }

    @Test
    fun j13_vipDownloadsRecordImagesCountingFailures() {
        pages["1/1"] = recs(1, 1..1)
        pages["2/1"] = recs(2, 5..5)
        TestBackend.routes["/files/a.jpg"] = { "jpeg-bytes" }
        // Only a.jpg has a route, so one image saves and the other fails, which the toast counts.
        TestBackend.answer("user/download", """{"type":2,"images":["${url("/files/a.jpg")}","${url("/files/b.jpg")}"]}""")
        val f = open()
        val pictures = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        select(f, 1)
        val images = tab<ImageFragment>(f)
        item(images, 0).findViewById<View>(R.id.imageDownloadBtn).performClick()
        assertTrue(toast("下载完成：成功1张，失败1张"))
        assertEquals("5", TestBackend.sent("user/download").single().getString("id"))
        assertEquals(listOf("a.jpg" to "jpeg-bytes"), saved(pictures, "image"))
    }

    @Test
    fun j14_audioButtonOnlyWithAudioAndDownloadsIt() {
        pages["1/1"] = "[${rec(1, audio = url("/files/a.mp3"))},${rec(2)}]"
        TestBackend.routes["/files/a.mp3"] = { "audio-bytes" }
        val f = open()
        val music = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val video = tab<VideoFragment>(f)
        // A record with an empty audio_url hides its audio button.
        assertEquals(View.GONE, item(video, 1).findViewById<View>(R.id.ivAudioDownload).visibility)
        val audio = item(video, 0).findViewById<View>(R.id.ivAudioDownload)
        assertEquals(View.VISIBLE, audio.visibility)
        audio.performClick()
        assertTrue(toast("下载成功: 音频已保存到相册"))
        // The audio is saved as downloaded_audio.mp3 whatever its URL is named.
        assertEquals(listOf("downloaded_audio.mp3" to "audio-bytes"), saved(music, "audio"))
    }

    @Test
    fun j15_tapPlaysVideoInListAndImageOpensPreview() {
        pages["1/1"] = recs(1, 1..1)
        pages["2/1"] = recs(2, 5..5)
        val f = open()
        val row = item(tab<VideoFragment>(f), 0)
        row.performClick()
        val player = row.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
        assertEquals(View.VISIBLE, player.visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.ivThumbnail).visibility)
        // The player's first child is a VideoView whose path is the record's real_url.
        assertEquals(url("/files/v1.mp4"), shadowOf(player.getChildAt(0) as VideoView).videoPath)

        select(f, 1)
        item(tab<ImageFragment>(f), 0).performClick()
        val next = shadowOf(f.requireActivity()).nextStartedActivity
        // The preview is built from the intent the image tap started; 1/2 shows the first of its
        // two images.
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, next).setup().get()
        assertEquals("1/2", preview.findViewById<TextView>(R.id.tvIndicator).text)
    }
}
