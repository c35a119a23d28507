package app.webview2

import listeners.LoadingListener

// Класс для уведомления о событиях загрузки страницы через слушатели
class LoadingListenerList : LoadingListener {

    // Список зарегистрированных слушателей
    private val listeners = mutableListOf<LoadingListener>()

    /** Добавление слушателя. */
    fun addListener(listener: LoadingListener) {
        listeners.add(listener)
    }

    /** Уведомление о начале загрузки страницы. */
    override fun onPageStarted(url: String) {
        // Listeners are called in the order they were added, on the caller's thread. A listener
        // added twice is called twice.
        listeners.forEach {
            it.onPageStarted(url)
        }
    }

    /** Уведомление о завершении загрузки страницы. */
    override fun onPageFinished(url: String) {
        listeners.forEach {
            it.onPageFinished(url)
        }
    }
}
