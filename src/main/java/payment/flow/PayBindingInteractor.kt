/*
 * Only wraps a BindingService reference and declares no members of its own.
 */
package payment.flow

import payment.BindingService

class PayBindingInteractor(
  private val payBindingService: BindingService
)
