/*
 * Drives a TargetLifecycle from two sources: whether a view is attached to a window, and the host
 * Dimens found for it through ViewLifecycles. On attach it subscribes to the host, copies the
 * host's started and resumed flags, and creates the target either at once or on the next
 * main-looper turn. After that, host changes are forwarded as start/stop and resume/pause, but
 * only while the target is created and the view attached. Detach undoes this in reverse order:
 * pause, stop, destroy, then unsubscribe.
 */
package app.slab

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import app.lifecycle.TargetLifecycle
import app.lifecycle.ViewLifecycles
import app.store.Dimens

open class AttachLifecycleListener(
    private val targetLifecycle: TargetLifecycle,
    private val immediate: Boolean
) : View.OnAttachStateChangeListener, Dimens.Listener {

    private var lifecycleCreated = false
    private var attachedLifecycle: Dimens? = null
    private val handler = Handler(Looper.getMainLooper())
    private var attached = false
    private var started = false
    private var resumed = false

    /**
     * The flag is recorded even before creation, so activate can replay it later.
     */
    override fun setResumed(resume: Boolean) {
        if (resumed != resume) {
            resumed = resume
            if (lifecycleCreated && attached) {
                if (resume) {
                    targetLifecycle.onResume()
                } else {
                    targetLifecycle.onPause()
                }
            }
        }
    }

    override fun onReady() {
        activate()
    }

    override fun setStarted(start: Boolean) {
        if (started != start) {
            started = start
            if (lifecycleCreated) {
                if (attached)
                    if (start) {
                        targetLifecycle.onStart()
                    } else {
                        targetLifecycle.onStop()
                    }
                this.started = start
            }
        }
    }

    private fun activate() {
        // Drops a deferred activate still queued from attach, so it cannot run twice.
        handler.removeCallbacksAndMessages(null)
        if (!lifecycleCreated) {
            lifecycleCreated = true
            targetLifecycle.onCreate()
            if (attached) {
                if (started) {
                    targetLifecycle.onStart()
                }
                if (resumed) {
                    targetLifecycle.onResume()
                }
            }
        }
    }

    val isCreated: Boolean
        get() = lifecycleCreated

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (attached && resumed)
            targetLifecycle.onConfigurationChanged(newConfig)
    }

    override fun onViewAttachedToWindow(v: View) {
        // A repeated attach without a detach in between is ignored, so the listener is registered
        // once.
        if (attachedLifecycle != null) return
        val lifecycle = ViewLifecycles.find(v)
        lifecycle.addListener(this)
        // Seeds the flags from the host's current state, because no setStarted or setResumed call
        // reports it.
        started = lifecycle.isStarted
        resumed = lifecycle.isResumed
        attached = true
        attachedLifecycle = lifecycle
        if (immediate) {
            activate()
        } else {
            // With immediate false, creation waits for the next main-looper message. A detach
            // before it runs removes the message, so the target is never created.
            handler.post {
                activate()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        handler.removeCallbacksAndMessages(null)
        if (attachedLifecycle == null) return
        // Pause comes before stop, the reverse of activate's start-then-resume. The flags are
        // reset so a later attach reseeds them from the host.
        if (lifecycleCreated) {
            if (attached) {
                if (resumed) {
                    targetLifecycle.onPause()
                }
                if (started) {
                    targetLifecycle.onStop()
                }
            }
            resumed = false
            started = false
        }
        if (lifecycleCreated) {
            targetLifecycle.onDestroy()
            lifecycleCreated = false
        }
        attachedLifecycle?.removeListener(this)
        attachedLifecycle = null
    }
}
