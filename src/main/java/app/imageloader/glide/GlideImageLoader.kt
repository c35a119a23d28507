/*
 * Adapts Glide to the PlusImageLoader interface. load wraps a Glide request builder in a
 * GlideLoadRequest, which can load into an ImageView, be awaited from a coroutine, or deliver its
 * result to a PlusImageConsumer. Delivery to a consumer goes through a CustomTarget cached per
 * consumer, and each target removes itself from the cache once it reports a result. The Glide
 * request manager is created from the given context only on first use.
 */
package app.imageloader.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.util.awaitFuture
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yandex.plus.core.imageloader.PlusImageConsumer
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.core.imageloader.PlusImageRequest
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

class GlideImageLoader(context: Context) : PlusImageLoader {

    private val requestManager by lazy { Glide.with(context) }

    /**
     * Keys are held weakly, so an entry also disappears once its consumer is no longer reachable
     * elsewhere.
     */
    private val consumerTargets: MutableMap<PlusImageConsumer, PlusImageConsumerTarget> = WeakHashMap()

    override fun load(url: String?): PlusImageRequest {
        return requestManager
            .load(url)
            .wrapRequest()
    }

    override fun clear(target: ImageView) {
        requestManager.clear(target)
    }

    private fun RequestBuilder<Drawable>.wrapRequest(): GlideLoadRequest {
        return GlideLoadRequest(this, ::getPlusImageConsumerTarget)
    }

    /**
     * Returns the cached target for this consumer, or creates one whose completion callback
     * removes it from the map and caches it. Attaching the same consumer twice before completion
     * therefore goes into one shared target.
     */
    private fun getPlusImageConsumerTarget(consumer: PlusImageConsumer): PlusImageConsumerTarget {
        return consumerTargets[consumer]
            ?: PlusImageConsumerTarget(consumer, onComplete = {
                consumerTargets.remove(consumer)
            }).also {
                consumerTargets[consumer] = it
            }
    }

    private class GlideLoadRequest(
        private val requestBuilder: RequestBuilder<Drawable>,
        private val getTarget: (PlusImageConsumer) -> PlusImageConsumerTarget,
    ) : PlusImageRequest {

        override fun into(target: ImageView) {
            requestBuilder.into(target)
        }

        override suspend fun await(): Drawable {
            // A timeout counts as a failed load; any other cancellation is propagated.
            val result = try {
                // A null result makes the !! throw, and the general Throwable branch below turns
                // that into a failure.
                Result.success(awaitFuture(requestBuilder.submit())!!)
            } catch (e: TimeoutCancellationException) {
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // On failure, fall back to the request's drawable, or rethrow if it has none.
            return result.getOrElse { error -> requestBuilder.placeholderDrawable ?: throw error }
        }

        override fun attachConsumer(target: PlusImageConsumer) {
            requestBuilder.into(getTarget(target))
        }

        /**
         * The builder's return value is ignored and this same request is returned for chaining;
         * await reads placeholderDrawable, so a placeholder set here is also the fallback when
         * awaiting fails.
         */
        override fun placeholder(drawable: Drawable?): PlusImageRequest = apply {
            requestBuilder.placeholder(drawable)
        }
    }

    /**
     * Every callback passes a drawable, which may be null, to the consumer and then runs
     * onComplete. Success, failure and clearing therefore all end the cache entry.
     */
    private class PlusImageConsumerTarget(
        private val consumer: PlusImageConsumer,
        private val onComplete: () -> Unit,
    ) : CustomTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            consumer.onLoaded(resource)
            onComplete()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            consumer.onLoaded(errorDrawable)
            onComplete()
        }

        /**
         * The consumer gets the placeholder here, so a cleared load still produces one onLoaded
         * call.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            consumer.onLoaded(placeholder)
            onComplete()
        }
    }
}
