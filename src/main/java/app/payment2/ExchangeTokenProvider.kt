/*
 * Supplies the OAuth exchange token for a payer and drops it again, reporting each operation
 * through the event reporter. exchange starts from the payer's oauth token and uid. When a token
 * is required, it asks the passport adapter for an exchanged token, keeps it in pendingToken and
 * serves later calls from that value. dropToken clears pendingToken and, if a value was held,
 * passes it to attachToken on the default executor.
 */
package app.payment2

import android.content.Context
import app.payment8.PayerInfo
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.PromiseUtils
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.StorageException
import payment.AnalyticsEvents
import payment.AuthorizationError
import payment.EventReporter
import payment.ExchangeToken
import payment.Loader
import payment.ResultStatusMapper

class ExchangeTokenProvider(
    private val context: Context,
    private val payer: PayerInfo,
    private val tokenRequired: Boolean,
    private val forceExchange: Boolean,
    private val eventReporter: EventReporter
) : Loader {

    /**
     * Shared by exchange and dropToken: set by each successful exchange, and cleared at the start
     * of every dropToken call.
     */
    private var pendingToken: String? = null

    override fun exchange(): Promise<ExchangeToken?> {
        val source = Promises.resolve(ExchangeToken.create(payer.oauthToken, payer.uid))

        return source.flatMap g@{ exchangeToken ->
            if (exchangeToken == null) {
                return@g Promises.resolve(null)
            }
            // When no exchanged token is required, the token built from the payer's oauth token
            // and uid is returned as is.
            if (!tokenRequired) {
                return@g Promises.resolve(exchangeToken)
            }

            val adapter = PassportAdapterLoader.getInstance().getAdapter()
                ?: return@g Promises.reject(
                    AuthorizationError.oauthExchangeFailure(Argument.of("exchange"))
                )

            val cached = pendingToken
            if (cached != null) {
                return@g Promises.resolve(
                    ExchangeToken(cached, exchangeToken.uid)
                )
            }

            val tokenPromise = PassportAdapterLoader.getInstance()
                .requestToken(context, adapter, exchangeToken.uid, forceExchange)

            // Status errors from the request keep their type; any other failure becomes an
            // oauthExchangeFailure carrying the error message.
            val withErrorHandling = tokenPromise.flatCatch { error ->
                if (ResultStatusMapper.isStatusError(error)) {
                    Promises.reject(error)
                } else {
                    Promises.reject(AuthorizationError.oauthExchangeFailure(error.message))
                }
            }

            // Remembers the exchanged token for later calls
            val withCaching = withErrorHandling.map<ExchangeToken?> { newToken ->
                pendingToken = newToken
                // The update event fires only when the exchanged token differs from the payer's
                // original token.
                if (newToken != exchangeToken.token) {
                    eventReporter.report(AnalyticsEvents.events().tokenUpdatedEvent())
                }
                ExchangeToken(newToken, exchangeToken.uid)
            }

            eventReporter.report(AnalyticsEvents.events().exchangeEvent(), withCaching)
        }
    }

    override fun dropToken(): Promise<Boolean> {
        val currentToken = pendingToken
        // Cleared before the checks below, so pendingToken is empty afterwards even when the call
        // rejects.
        pendingToken = null

        if (tokenRequired && currentToken == null) {
            return Promises.reject(
                AuthorizationError.tokenDropFailure("Current exchanged Oauth token is not set")
            )
        }

        // Without tokenRequired, a missing token is not an error: the call resolves false and
        // nothing is attached.
        if (currentToken == null) {
            return Promises.resolve(false)
        }

        val adapter = PassportAdapterLoader.getInstance().getAdapter()
            ?: return Promises.reject(
                AuthorizationError.tokenDropFailure(Argument.of("drop"))
            )

        val dropAction: Promise<Boolean> = PromiseUtils.promise(PromiseUtils.defaultExecutor()) { resolve, reject ->
            try {
                PassportAdapterLoader.getInstance().attachToken(context, adapter, currentToken)
                resolve(true)
            } catch (e: Throwable) {
                // The exception's class name is used when its message is null.
                val msg = if (e.message != null) e.message!! else e.javaClass.getName()
                reject(StorageException(msg, e))
            }
        }

        return eventReporter.report(AnalyticsEvents.events().dropEvent(), dropAction)
    }
}
