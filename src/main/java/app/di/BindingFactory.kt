/*
 * Builds the card-binding chain and its helpers. The cipher from createCardDataCipher and the
 * tokenizer from createTokenizationService feed createCardBindingService. Its CardBindingManager
 * goes into createCardBinder. That binder, the preferences from getFlagsPreferences and an SBP
 * binding API then go into createBindingController. No state is kept between calls, so each method
 * returns a new object.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.payment2.PaymentConfig
import app.payment2.PaymentMappers
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.payment8.PaymentScreen
import payment.CardBindingApi
import payment.CardBindingManager
import payment.CardDataCipher
import payment.CardTokenizerImpl
import payment.EventReporter
import payment.EventSink
import payment.PaymentBindingClient
import payment.PaymentClient
import payment.TimestampedLong
import payment.binding.CardBinder
import payment.binding.CardBindingController
import payment.binding.RsaEncryptor
import java.util.UUID

class BindingFactory {

    /**
     * Метод создает контроллер привязки карты.
     */
    fun createBindingController(
        bindingModel: CardBinder,
        sbpBindingService: CardBindingApi,
        paymentCallbacks: PaymentScreen,
        sharedPreferences: SharedPreferences
    ): CardBindingController {
        return CardBindingController(
            bindingModel,
            sbpBindingService,
            paymentCallbacks,
            sharedPreferences,
        )
    }

    /**
     * Метод создает сервис привязки карты.
     */
    fun createCardBindingService(
        payer: app.payment8.PayerInfo,
        merchant: Merchant,
        cardOrderTag: String?,
        pollingLimit: Int,
        enforceWebPageForNoPin: Boolean,
        pollingConfig: TimestampedLong,
        cardDataCipher: CardDataCipher,
        tokenizationService: CardTokenizerImpl,
        mobileBackendApi: PaymentClient,
        diehardBackendApi: PaymentBindingClient,
        eventReporter: EventReporter,
        paymentEnvironment: EventSink,
        libraryBuildConfig: PaymentConfig
    ): CardBindingManager {
        // Each call gets its own DefaultJsonSerializer. The lambda yields a fresh random UUID
        // string every time it is invoked, not one fixed id per manager. The arguments are
        // positional, so their order here must match the CardBindingManager constructor.
        return CardBindingManager(
            PaymentMappers.toPayer(payer),
            PaymentMappers.toMerchant(merchant),
            com.yandex.xplat.common.DefaultJsonSerializer(),
            cardDataCipher,
            tokenizationService,
            mobileBackendApi,
            diehardBackendApi,
            cardOrderTag,
            pollingLimit,
            enforceWebPageForNoPin,
            eventReporter,
            paymentEnvironment,
            { UUID.randomUUID().toString() },
            pollingConfig,
            { event -> libraryBuildConfig.handleEvent(event) }
        )
    }

    fun createCardDataCipher(context: Context, config: PaymentConfig): CardDataCipher {
        return RsaEncryptor(config, context.resources)
    }

    fun createTokenizationService(
        diehardBackendApi: PaymentBindingClient,
        eventReporter: EventReporter
    ): CardTokenizerImpl {
        // Like the binding manager, the tokenizer gets an id generator rather than a fixed id, so
        // each invocation produces a new random UUID string.
        return CardTokenizerImpl({ UUID.randomUUID().toString() }, diehardBackendApi, eventReporter)
    }

    fun getFlagsPreferences(context: Context): SharedPreferences {
        // The file name and MODE_PRIVATE decide where the flags live. Changing the name would open
        // a different preferences file, and flags stored earlier would no longer be read.
        return context.getSharedPreferences("flags_preferencese", Context.MODE_PRIVATE)
    }

    fun createCardBinder(cardBindingService: CardBindingManager): CardBinder {
        return CardBinder(
            cardBindingService,
        )
    }
}
