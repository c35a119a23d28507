package threeds.challenge

import app.payment2.ResultCallback
import app.payment8.AppOption
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import items.CardItem
import paymentapi.PaymentApi

/**
 * Fills the method list's rows with what the backends know beside the method: an SBP token's bank
 * name, from the SBP bank list by the token's scheme. Rows it knows nothing for stay as they are.
 */
internal object CardsLoader {
    fun load(paymentApi: PaymentApi, items: List<CardItem>, completion: ResultCallback<List<CardItem>, PaymentError>) {
        fun scheme(item: CardItem) = ((item as? CardItem.MethodItem)?.method as? PaymentMethod.InstallmentPaymentMethod)?.scheme
        // Without a token row there is nothing to ask for.
        if (items.none { scheme(it) != null }) return completion.onSuccess(items)
        paymentApi.loadBankApps(object : ResultCallback<List<AppOption.IconAppOption>, PaymentError> {
            override fun onSuccess(value: List<AppOption.IconAppOption>) = completion.onSuccess(items.map { item ->
                val bank = value.firstOrNull { it.scheme == scheme(item) }
                if (bank == null) item else (item as CardItem.MethodItem).copy(bankName = bank.name)
            })

            override fun onError(error: PaymentError) = completion.onError(error)
        })
    }
}
