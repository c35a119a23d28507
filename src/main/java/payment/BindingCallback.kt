package payment

import com.yandex.xplat.common.UriLike

/**
 * Hears a polled binding or verification's 3DS page: its link to open (onBinding, openThreeDs) and
 * the end of the 3DS step (onFinished, closeThreeDs).
 */
interface BindingCallback {
    fun onBinding(uri: UriLike)

    fun onFinished()

    fun openThreeDs(uri: UriLike)

    fun closeThreeDs()
}
