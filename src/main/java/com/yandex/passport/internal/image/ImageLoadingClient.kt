package com.yandex.passport.internal.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.yandex.passport.legacy.lx.Task
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Loads pictures (account avatars) by url through OkHttp and decodes them into bitmaps.
 */
class ImageLoadingClient(private val okHttpClient: OkHttpClient) {

    fun load(url: String): ImageRequest = ImageRequest(url)

    inner class ImageRequest(private val url: String) {

        /** The blocking fetch and decode as a task; an HTTP failure or an undecodable body is its error. */
        fun asTask(): Task<Bitmap?> = Task {
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                val bytes = response.body!!.bytes()
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Not an image: $url")
            }
        }
    }
}
