package payment

import com.yandex.xplat.common.Promise

/**
 * Gives the payment backend clients the payer's exchanged OAuth token (app.payment2.ExchangeTokenProvider),
 * and drops it when the backend refuses it, so the next exchange asks anew.
 */
interface Loader {
    /** The exchanged token; null when the payer has none. */
    fun exchange(): Promise<ExchangeToken?>

    /** Forgets the exchanged token; answers whether there was one to drop. */
    fun dropToken(): Promise<Boolean>
}
