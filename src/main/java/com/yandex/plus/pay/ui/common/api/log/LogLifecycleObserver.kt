/*
 * Writes a debug log entry through a tagged logger for each lifecycle event of every owner it is
 * added to.
 */
package com.yandex.plus.pay.ui.common.api.log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.tags.LogTags as LogTag
import log.TaggedLogger as Logger

internal class LogLifecycleObserver(
    private val tag: LogTag,
    private val logger: Logger
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = owner.log(".OnCreate")
    override fun onStart(owner: LifecycleOwner) = owner.log(".onStart")
    override fun onResume(owner: LifecycleOwner) = owner.log(".onResume")
    override fun onPause(owner: LifecycleOwner) = owner.log(".onPause")
    override fun onStop(owner: LifecycleOwner) = owner.log(".onStop")
    override fun onDestroy(owner: LifecycleOwner) = owner.log(".onDestroy")

    private fun LifecycleOwner.log(message: String) {
        // Each message is the owner's runtime simple class name followed by the event suffix; for
        // example, an owner of class MainActivity logs "MainActivity.onResume" on resume.
        logger.debug(tag, this::class.java.simpleName + message)
    }

}
