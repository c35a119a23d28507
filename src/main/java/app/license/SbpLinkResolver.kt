/*
 * Fills in bank logos for SBP-token payment methods in a checkout. When any method is an SBP
 * token, the API loads bank app options, and the callback class resumes the suspended call with a
 * copied checkout. Otherwise the checkout comes back unchanged, and the same happens when loading
 * fails.
 */
package app.license

import paymentapi.PaymentApi
import app.assets.AssetKey
import app.assets.TokenType
import app.checkout3.CheckoutItem
import app.checkout3.CheckoutState
import app.payment2.ResultCallback
import app.payment8.AppOption
import app.payment8.PaymentError
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class SbpLinkResolver(
  private val paymentApi: PaymentApi,
) : FetchExternalSbpResourcesUseCase {

  override suspend fun resolveSbpLinks(checkout: CheckoutState): CheckoutState = suspendCoroutine { continuation ->
    val methods = checkout.paymentMethods
    val hasSbp = methods.any { it.type == TokenType.SBP_TOKEN.code() }
    if (hasSbp) {
      val callback = BankLinksCallback(
        items = methods,
        continuation = continuation,
        checkout = checkout,
      )
      paymentApi.loadBankApps(callback)
    } else {
      continuation.resumeWith(Result.success(checkout))
    }
  }

  class BankLinksCallback(
    private val items: List<CheckoutItem>,
    private val continuation: Continuation<CheckoutState>,
    private val checkout: CheckoutState,
  ) : ResultCallback<List<AppOption.IconAppOption>, PaymentError> {

    /**
     * Load failures are not passed up, so the caller gets the original checkout back.
     */
    override fun onError(error: PaymentError) {
      continuation.resumeWith(Result.success(checkout))
    }

    override fun onSuccess(value: List<AppOption.IconAppOption>) {
      onBanksLoaded(value)
    }

    fun onBanksLoaded(banks: List<AppOption.IconAppOption>) {
      val updated = ArrayList<CheckoutItem>(items.size)
      for (item in items) {
        var resolved = item
        val schemeId = resolved.bankId
        // Only SBP items that have a bank id and whose label contains the unknown-asset code are
        // patched. All other items pass through as they are.
        if (resolved.type == TokenType.SBP_TOKEN.code() && schemeId != null && resolved.label.contains(AssetKey.UNKNOWN.code())) {
          // The first bank whose scheme contains the item's bank id wins. No match, or a match
          // without an icon URI, keeps the item's current logo.
          val match = banks.firstOrNull { it.scheme.contains(schemeId) }
          val iconUrl = match?.iconUri?.toString()
          if (iconUrl != null) {
            resolved = resolved.copy(logoUrl = iconUrl)
          }
        }
        updated.add(resolved)
      }
      continuation.resumeWith(Result.success(checkout.copy(paymentMethods = updated)))
    }
  }
}
