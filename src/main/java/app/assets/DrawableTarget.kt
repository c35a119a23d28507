/*
 * Both callbacks are empty, so whatever a load delivers is never shown anywhere. Clearing has no
 * view or placeholder to reset.
 */
package app.assets

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that discards the loaded resource.
 */
internal class DrawableTarget : CustomTarget<Any>() {

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
