package checkout

import adapters.CompositeOfferModel

/**
 * What the checkout screen shows ([CheckoutViewModel.state]): loading, the offer to pay ([Loaded]),
 * its payment going on ([Error]: a title and text over the offer) or a bank's confirmation page
 * ([ChallengeViewState]: its url in [ChallengeViewState.offerImageUrl], its title and text; [ChallengeViewState.action]
 * once the user dismissed it). Every state but loading keeps the offer's [model].
 */
internal sealed interface ChallengeViewModel {
    val model: CompositeOfferModel?

    data object Loading : ChallengeViewModel {
        override val model: CompositeOfferModel? get() = null
    }

    data class Loaded(override val model: CompositeOfferModel) : ChallengeViewModel

    data class ChallengeViewState(
        override val model: CompositeOfferModel,
        val arrowBackground: String,
        val promoIcon: String,
        val offerImageUrl: String,
        val action: Boolean,
    ) : ChallengeViewModel

    data class Error(override val model: CompositeOfferModel, val title: String, val action: String) : ChallengeViewModel

    /** The same state with the mailing agreement's box (if any) set. */
    fun withMailingAdsChecked(isChecked: Boolean): ChallengeViewModel =
        withModel { it.copy(agreement = it.agreement?.copy(isChecked = isChecked)) }

    /** The same state with the method of [paymentMethodId] the only one selected. */
    fun withPaymentMethod(paymentMethodId: String): ChallengeViewModel = withModel { model ->
        model.copy(paymentMethodsList = model.paymentMethodsList.map { group -> group.copy(items = group.items.map { it.copy(isSelected = it.id == paymentMethodId) }) })
    }

    private fun withModel(change: (CompositeOfferModel) -> CompositeOfferModel): ChallengeViewModel = when (this) {
        Loading -> this
        is Loaded -> copy(model = change(model))
        is ChallengeViewState -> copy(model = change(model))
        is Error -> copy(model = change(model))
    }
}
