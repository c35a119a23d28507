package com.yandex.passport.internal.ui.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class NonNullLiveData : MutableLiveData<Any?>() {

    override fun postValue(value: Any?) {
        // On the main thread the value is set synchronously instead of being posted
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            super.postValue(value)
        }
    }

    // The legacy interactions set values from their own threads: there the value is posted
    override fun setValue(value: Any?) = if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else super.postValue(value)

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
            // LiveData.setValue throws off the main thread, so wrap and createWithValue must run
            // there.
            return NonNullLiveData().apply { setValue(value) }
        }
    }
}
