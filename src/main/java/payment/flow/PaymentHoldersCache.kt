/*
 * Keeps one process-wide pair of holders keyed by a single payment token.
 */
package payment.flow

/**
 * Хранит холдеры между сессиями, привязанные к платёжному токену.
 */
object PaymentHoldersCache {
  private var paymentToken: String? = null
  private var holders: Pair<Any?, Any?>? = null

  /**
   * The first store wins; later calls are ignored, whatever their token, until clear resets both
   * fields.
   */
  fun storeHolders(paymentToken: String, holders: Pair<Any?, Any?>) {
    if (this.paymentToken != null) return

    this.paymentToken = paymentToken
    this.holders = holders
  }

  fun getHolders(paymentToken: String): Pair<Any?, Any?>? {
    // Returns null for any token other than the stored one.
    if (paymentToken != this.paymentToken) return null
    return this.holders
  }

  fun clear() {
    this.paymentToken = null
    this.holders = null
  }
}
