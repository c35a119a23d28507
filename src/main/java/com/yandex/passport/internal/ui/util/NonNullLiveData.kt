package com.yandex.passport.internal.ui.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class NonNullLiveData : ErrorsHolder<Any?>() {

    override fun postValue(value: Any?) {
        // On the main thread the value is set synchronously instead of being posted
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            super.postValue(value)
        }
    }

    /**
     * Nulls are dropped only on the way to this observer, so getValue can still return null.
     */
    fun observeNonNull(owner: LifecycleOwner, observer: Observer<Any?>) {
        super.observe(owner) { data ->
            notifyIfNotNull(observer, data)
        }
    }

    companion object {

        @JvmStatic
        fun wrap(value: Any?): NonNullLiveData {
            return createWithValue(value)
        }

        private fun notifyIfNotNull(observer: Observer<Any?>, data: Any?) {
            if (data != null) {
                observer.onChanged(data)
            }
        }

        fun create(): NonNullLiveData {
            return NonNullLiveData()
        }

        fun createWithValue(value: Any?): NonNullLiveData {
            // Off the main thread setValue only posts the value, so wrap and createWithValue hold
            // it at once only there.
            return NonNullLiveData().apply { setValue(value) }
        }
    }
}
