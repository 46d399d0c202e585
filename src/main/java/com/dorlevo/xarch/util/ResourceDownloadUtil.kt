/*
 * Downloads files and media through one shared OkHttpClient. downloadFileWithProgress writes
 * straight into a target directory and reports through callbacks. The three gallery methods share
 * downloadToMediaStore, which downloads to a cache file, checks its length, copies it into
 * MediaStore and returns a SaveResult. Each gallery method switches to the main dispatcher for its
 * loading flag, progress and final step, so callbacks run on Main while network and file work stay
 * on IO. writeBody is the copy loop both paths use, and it turns byte counts into whole
 * percentages.
 */
package com.dorlevo.xarch.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 资源下载：下载文件、保存视频/音频到相册
 */
object ResourceDownloadUtil {
    private const val TAG = "ResourceDownloadUtil"

    /**
     * All calls here use this one client, so they share its connection and thread pools.
     */
    private val client = OkHttpClient()

    /** 下载并保存到相册的结果 */
    private sealed class SaveResult {
        // Carries the failing response; use {} has already closed its body by the time the caller
        // reads it, so only fields such as code are still usable.
        class HttpFailed(val response: Response) : SaveResult()
        // The length header was known, but the written file's size differs from it.
        object Incomplete : SaveResult()
        object Saved : SaveResult()
        // Either the MediaStore insert returned null or an exception was caught.
        object Failed : SaveResult()
    }

    /**
     * 下载文件到 targetDir，完成后 onComplete(true, 文件路径)，失败时 onComplete(false, 错误信息)
     */
    suspend fun downloadFileWithProgress(
        url: String,
        targetDir: File,
        onProgress: (Int) -> Unit,
        onComplete: (Boolean, String?) -> Unit
    ) {
        // Network, HTTP and file errors are all turned into onComplete(false, message) instead of
        // being thrown.
        try {
            // execute() blocks the current thread, and this function has no withContext of its
            // own, so the caller chooses the dispatcher.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    // Only the status code is reported, and nothing is written to disk.
                    onComplete(false, "下载失败: ${response.code}")
                    return
                }
                // The file name is the URL's last path segment. An unparseable URL or a trailing
                // slash, which gives an empty segment, falls back to a timestamp name: a path
                // ending /a/clip.mp4 gives clip.mp4, and one ending /a/ gives download_ plus the
                // current millis.
                val name = url.toHttpUrlOrNull()?.pathSegments?.lastOrNull()?.ifEmpty { null }
                    ?: "download_${System.currentTimeMillis()}"
                // An existing file with that name is overwritten, because outputStream truncates
                // it.
                val file = File(targetDir, name)
                // Progress here runs on the caller's thread and is not switched to Main.
                writeBody(response, file) { onProgress(it) }
                // On success the slot carries the absolute path; on failure the same slot carries
                // a message.
                onComplete(true, file.absolutePath)
            }
        } catch (e: Exception) {
            Log.e(TAG, "下载失败", e)
            // A null exception message falls back to a generic download-failed text.
            onComplete(false, e.message ?: "下载失败")
        }
    }

    /**
     * 下载视频并保存到相册
     * onLoadingChange 为加载状态回调，onComplete 为结果回调（是否成功, 提示信息）
     */
    suspend fun downloadVideoToGallery(
        context: Context,
        videoUrl: String,
        fileName: String,
        onLoadingChange: (Boolean) -> Unit = IgnoreVideoLoadingChange,
        onProgress: (Int) -> Unit,
        onComplete: (Boolean, String) -> Unit
    ) {
        // The loading flag is raised on Main before any network work starts.
        withContext(Dispatchers.Main) { onLoadingChange(true) }
        // The work runs on IO inside downloadToMediaStore, and each percentage switches to Main
        // through withContext, so the download waits for every progress callback to finish.
        val result = downloadToMediaStore(
            context, videoUrl, fileName, "video/mp4",
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES
        ) { progress ->
            withContext(Dispatchers.Main, GalleryVideoProgress(onProgress, progress))
        }
        // Each SaveResult maps to one suspend block that calls onComplete with the matching flag
        // and text; the when covers the whole sealed class.
        val step: suspend (CoroutineScope) -> Unit = when (result) {
            is SaveResult.HttpFailed -> GalleryVideoHttpFailed(onComplete, result.response)
            SaveResult.Incomplete -> GalleryVideoIncomplete(onComplete)
            SaveResult.Saved -> GalleryVideoSaved(onComplete)
            SaveResult.Failed -> GalleryVideoSaveFailed(onComplete)
        }
        // The outcome block and the loading reset are two separate Main switches, so onComplete
        // fires before the loading flag drops.
        withContext(Dispatchers.Main, step)
        withContext(Dispatchers.Main) { onLoadingChange(false) }
    }

    /**
     * 下载 YouTube 视频并保存到相册
     */
    suspend fun downloadYoutubeVideo(
        context: Context,
        videoUrl: String,
        fileName: String,
        onLoadingChange: (Boolean) -> Unit,
        onProgress: (Int) -> Unit,
        onComplete: (Boolean, String) -> Unit
    ) {
        // The start block receives onLoadingChange and runs on Main before the download begins.
        withContext(Dispatchers.Main, YoutubeVideoLoadingStarted(onLoadingChange))
        val result = downloadToMediaStore(
            context, videoUrl, fileName, "video/mp4",
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES
        ) { progress ->
            withContext(Dispatchers.Main, YoutubeVideoProgress(onProgress, progress))
        }
        // Only Saved counts as success; HttpFailed, Incomplete and Failed all share one failure
        // block, which gets no status code.
        val step: suspend (CoroutineScope) -> Unit = if (result == SaveResult.Saved) {
            YoutubeVideoSaved(onComplete)
        } else {
            YoutubeVideoSaveFailed(onComplete)
        }
        withContext(Dispatchers.Main, step)
        withContext(Dispatchers.Main) { onLoadingChange(false) }
    }

    /**
     * 下载 YouTube 音频并保存到音乐目录
     */
    suspend fun downloadYoutubeAudio(
        context: Context,
        url: String,
        fileName: String,
        onLoadingChange: (Boolean) -> Unit,
        onProgress: (Int) -> Unit,
        onComplete: (Boolean, String) -> Unit
    ) {
        // Same flow as downloadYoutubeVideo, but the file is typed audio/mpeg and goes into the
        // audio collection under the Music directory.
        withContext(Dispatchers.Main, YoutubeAudioLoadingStarted(onLoadingChange))
        val result = downloadToMediaStore(
            context, url, fileName, "audio/mpeg",
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MUSIC
        ) { progress ->
            withContext(Dispatchers.Main, YoutubeAudioProgress(onProgress, progress))
        }
        // As in the video variant, every result other than Saved takes the failure block.
        val step: suspend (CoroutineScope) -> Unit = if (result == SaveResult.Saved) {
            YoutubeAudioSaved(onComplete)
        } else {
            YoutubeAudioSaveFailed(onComplete)
        }
        withContext(Dispatchers.Main, step)
        withContext(Dispatchers.Main) { onLoadingChange(false) }
    }

    /**
     * 下载到缓存目录的临时文件，校验完整后通过 MediaStore 保存，最后删除临时文件
     */
    private suspend fun downloadToMediaStore(
        context: Context,
        url: String,
        fileName: String,
        mimeType: String,
        collection: Uri,
        relativePath: String,
        onProgress: suspend (Int) -> Unit
    ): SaveResult = withContext(Dispatchers.IO) {
        // The temp file is named exactly fileName under cacheDir; the finally block deletes it on
        // every way out.
        val tempFile = File(context.cacheDir, fileName)
        try {
            // This blocking call runs on IO because of the enclosing withContext.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    // Returning from inside use {} closes the response before the caller sees it,
                    // and the finally block still runs.
                    return@withContext SaveResult.HttpFailed(response)
                }
                // contentLength() is -1 when the server sends no length, which turns off both
                // progress reporting and the size check below.
                val total = response.body!!.contentLength()
                // 连接提前断开时 OkHttp 抛出异常；长度已知时交给下面的完整性检查
                try { writeBody(response, tempFile, onProgress) } catch (e: IOException) { if (total <= 0) throw e }
                // For example, a total of 1000 with only 640 bytes written gives Incomplete; with
                // a total of -1, any size passes.
                if (total > 0 && tempFile.length() != total) {
                    return@withContext SaveResult.Incomplete
                }
            }

            // The row gets a display name and a MIME type; on Q and later it also gets a relative
            // folder and is marked pending, so it stays hidden until the copy is done.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }
            val resolver = context.contentResolver
            // A null insert means no row was created, and it is reported as Failed.
            val uri = resolver.insert(collection, values) ?: return@withContext SaveResult.Failed
            resolver.openOutputStream(uri)?.use { output ->
                tempFile.inputStream().use { input -> input.copyTo(output) }
            }
            // Clearing IS_PENDING publishes the finished item; before Q there is no pending flag
            // to clear.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            SaveResult.Saved
        } catch (e: Exception) {
            // Exceptions from the download and from the MediaStore copy both end here, so Failed
            // covers both.
            Log.e(TAG, "保存到相册失败", e)
            SaveResult.Failed
        } finally {
            tempFile.delete()
        }
    }

    /**
     * 把响应内容写入文件，按百分比回调进度（长度未知时不回调）
     */
    private suspend fun writeBody(response: Response, file: File, onProgress: suspend (Int) -> Unit) {
        val body = response.body!!
        val total = body.contentLength()
        var downloaded = 0L
        // Starts at -1 so that the first computed value, even 0, is reported.
        var lastProgress = -1
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                // Reads until end of stream in 8192-byte chunks; a short read simply loops again.
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    downloaded += read
                    if (total > 0) {
                        // Multiplying before dividing keeps the Long math exact: 4096 of 10000
                        // bytes gives 4096*100/10000 = 40.
                        val progress = (downloaded * 100 / total).toInt()
                        // Only changes are reported, so the number of calls follows percent steps,
                        // not chunks.
                        if (progress != lastProgress) {
                            lastProgress = progress
                            // onProgress may suspend, for example on a Main switch, which holds
                            // the read loop until it returns.
                            onProgress(progress)
                        }
                    }
                }
            }
        }
    }
}
