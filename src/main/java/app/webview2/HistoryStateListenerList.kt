package app.webview2

// Класс для уведомления о изменении состояния истории через слушатели
class HistoryStateListenerList : HistoryStateListener {

    // Список зарегистрированных слушателей
    private val listeners = mutableListOf<HistoryStateListener>()

    /** Уведомление об изменении состояния. */
    override fun onStateChanged(url: String, title: String?, replace: Boolean) {
        // Forwards the same url, title and replace flag to each listener in the order they were
        // added. With none added, this does nothing.
        listeners.forEach {
            it.onStateChanged(url, title, replace)
        }
    }

    /** Добавление слушателя. */
    fun addListener(listener: HistoryStateListener) {
        listeners.add(listener)
    }
}
