package com.yandex.passport.internal.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Base of a screen that works on the data [T] it is opened with: it shows [provideUi] and hands
 * the data read from its extras to [handleData], which runs while the screen lives.
 */
internal abstract class SlothSessionViewModel<T> : AppCompatActivity() {

    abstract fun provideUi(): View

    /** The screen's data, read from the extras it was opened with. */
    protected abstract fun resolveData(extras: Bundle): T

    abstract suspend fun handleData(data: T)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(provideUi())
        val data = resolveData(checkNotNull(intent?.extras) { "no extras data" })
        lifecycleScope.launch { handleData(data) }
    }
}
