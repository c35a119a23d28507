/*
 * Uploads a new avatar for an account and returns the avatar URL the server reports. execute finds
 * the account by uid, reads the image from the content URI on the IO dispatcher, shrinks and
 * re-encodes it, sends it with the account's environment, uid and master token, then synchronizes
 * the account. An unknown account, an unopenable URI, a denied read or an undecodable image comes
 * back as Result.failure instead of being thrown.
 */
package com.yandex.passport.internal.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.data.network.TrackIdRequest
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.withContext

internal class UploadAvatarUseCase(
    private val context: Context,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val updateAvatarRequest: TrackIdRequest,
    private val accountsRetriever: AccountsRetriever,
    private val accountSynchronizer: AccountSynchronizer,
    private val environmentMapper: EnvironmentMapper,
) : UseCase<UploadAvatarUseCase.AvatarParams, String>(coroutineDispatchers.main) {

    override suspend fun execute(params: AvatarParams): Result<String> {
        // An unknown uid fails at once, before any I/O or synchronization.
        val account = accountsRetriever.getAccountsSnapshot().getAccountByUid(params.uid)
            ?: return Result.failure(AccountNotFoundException(params.uid))
        val result = try {
            withContext(coroutineDispatchers.io) {
                // A null stream makes this block yield null, which the elvis below turns into an
                // "Illegal url" failure; use closes the stream even if the request throws.
                context.contentResolver.openInputStream(UrlUtils.toUri(params.url))?.use {
                    val bytes = it.readBytes()
                    updateAvatarRequest.execute(
                        TrackIdRequest.Params(
                            environmentMapper.toDataEnvironment(account.uid.environment),
                            account.uidValue,
                            account.masterToken.value,
                            resizeAndCompress(bytes)
                        )
                    ).map { response -> response.avatarUrl }
                }
            } ?: return Result.failure(IOException("Illegal url"))
        } catch (e: SecurityException) {
            // A SecurityException from reading the URI is wrapped so callers see only IOException
            // failures; like the branch below, it returns before the account is synchronized.
            return Result.failure(IOException(e))
        } catch (e: IOException) {
            return Result.failure(e)
        }

        // The account is synchronized whether the upload succeeded or not.
        accountSynchronizer.synchronize(account.account, true)
        return result
    }

    /**
     * Decodes the bytes, downscales only when the encoded input is over 7 MiB, and re-encodes as
     * JPEG at quality 85; the size test looks at the byte count, not the pixel dimensions.
     */
    private suspend fun resizeAndCompress(bytes: ByteArray): ByteArray {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IOException("Not a decodable image")

        val resizedBitmap = if (bytes.size > 7 * 1024 * 1024) {
            // Large images are scaled so that the longer side is targetSize pixels.
            val targetSize = 1000
            // For 4000x3000 this gives 1000x750 and for 3000x4000 it gives 750x1000; a square
            // image takes the else branch and becomes 1000x1000.
            val (newWidth, newHeight) = when {
                bitmap.width > bitmap.height ->
                    targetSize to (targetSize.toFloat() / bitmap.width * bitmap.height).toInt()
                else ->
                    (targetSize.toFloat() / bitmap.height * bitmap.width).toInt() to targetSize
            }

            Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
        } else {
            bitmap
        }

        return withContext(coroutineDispatchers.defaultDispatcher) {
            ByteArrayOutputStream().use {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
                // Recycling happens only after compress has written the output, since a recycled
                // bitmap can no longer be compressed.
                bitmap.recycle()
                resizedBitmap.recycle()
                it.toByteArray()
            }
        }
    }

    /**
     * Equality and hashing compare the url through UrlUtils rather than as raw strings, and
     * toString prints it through UrlUtils.describe.
     */
    class AvatarParams(val uid: Uid, val url: String) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AvatarParams) return false

            if (uid != other.uid) return false
            if (!UrlUtils.areEqual(url, other.url)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + UrlUtils.hash(url)
            return result
        }

        override fun toString(): String {
            return "Params(uid=$uid, url=${UrlUtils.describe(url)})"
        }
    }

    companion object
}
