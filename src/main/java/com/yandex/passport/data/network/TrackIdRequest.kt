/*
 * Builds a multipart request to 1/account/avatar that carries the uid as a text field and the
 * image bytes as a file part, with the master token as an OAuth Authorization header. BackendCall
 * decodes the reply, and execute returns it unchanged.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.network.MultipartRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.MediaType.Companion.toMediaType

/**
 * Uploads a JPEG as the avatar of the account [Params.uid] whose master token [Params.masterToken]
 * is (the callers name it TrackIdRequest); the answer is the new avatar's url.
 */
class TrackIdRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        MultipartRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/account/avatar".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken?.let { "OAuth $it" })
            addFormField("uid", params.uid.toString())
            // The part is always named avatar.jpg and typed image/jpeg. The bytes are sent as
            // given, with no check that they are a JPEG.
            addFilePart("avatar", "avatar.jpg", "image/jpeg".toMediaType(), params.avatar)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    /**
     * This is a plain class rather than a data class, so two Params are equal only when they are
     * the same object.
     */
    class Params(
        val environment: DataEnvironment,
        val uid: Long,
        val masterToken: String?,
        val avatar: ByteArray,
    )

    @Serializable
    data class Result(@SerialName("avatar_url") val avatarUrl: String)
}
