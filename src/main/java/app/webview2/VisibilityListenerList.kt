package app.webview2

import listeners.VisibilityListener
import java.util.concurrent.CopyOnWriteArraySet

// Класс для управления слушателями видимости
class VisibilityListenerList {

    /** Состояние прикрепления к окну. */
    private var isAttached = false

    /** Состояние активности элемента. */
    private var isResumed = false

    /** Потокобезопасный набор слушателей видимости. */
    private val listeners = CopyOnWriteArraySet<VisibilityListener>()

    /** Добавление слушателя видимости. */
    fun addListener(listener: VisibilityListener) {
        // As this is a set, a duplicate is not stored again, but the state replay below still runs
        // for it.
        listeners.add(listener)
        // Если уже приатачено — сразу вызываем
        if (isAttached) {
            listener.onAttached()
        }
        // Если уже resumed — сразу вызываем
        if (isResumed) {
            listener.onResume()
        }
    }

    /** Уведомление слушателей о паузе. */
    fun dispatchPause() {
        isResumed = false
        listeners.forEach {
            it.onPause()
        }
    }

    /** Уведомление слушателей о возобновлении. */
    fun dispatchResume() {
        isResumed = true
        listeners.forEach {
            it.onResume()
        }
    }

    /** Уведомление слушателей о подключении к окну. */
    fun dispatchAttached() {
        // The flag is set before dispatch, so a listener added from inside onAttached is still
        // replayed by addListener.
        isAttached = true
        listeners.forEach {
            it.onAttached()
        }
    }

    /** Уведомление слушателей об отключении от окна. */
    fun dispatchDetached() {
        isAttached = false
        listeners.forEach {
            it.onDetached()
        }
    }
}
