package payment

import com.yandex.xplat.common.Promise

/**
 * Gives the analytics device UUID when asked (null when there is none yet); PaymentClient.create
 * takes one to add the UUID to each request as it is sent.
 */
interface UuidSource {
    fun fetchUuid(): Promise<String?>
}
