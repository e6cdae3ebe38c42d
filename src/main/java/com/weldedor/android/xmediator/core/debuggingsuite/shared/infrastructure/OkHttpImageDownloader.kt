package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads an image once and keeps it in the images repository; null when it can't be had. */
class OkHttpImageDownloader @JvmOverloads constructor(
    private val client: OkHttpClient,
    private val repository: InMemoryImagesRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend fun download(url: String): Bitmap? {
        repository.get(url)?.let { return it }
        return withContext(dispatcher) {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val bytes = response.body?.bytes()
                    if (!response.isSuccessful || bytes == null) return@use null
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.also { repository.save(url, it) }
                }
            } catch (e: Exception) {
                XMediatorLogger.debug(Category.debuggingSuite) { "Couldn't download image $url: $e" }
                null
            }
        }
    }
}
