/*
 * Binds a card through CardApi and routes the bound card or payment error back into
 * BasePresenter's onCard and onError. An experiment flag picks the route: either a direct
 * callback, or a callback that emits into a per-instance shared flow. In flow mode, a coroutine on
 * the main dispatcher, started in init, collects that flow. setApi must come before start, and
 * cancel stops the collector.
 */
package payment.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment.EventReporter
import app.payment2.ResultCallback
import payment.config.ExperimentFlags
import payment.contract.CardApi
import app.payment8.BoundCard
import app.payment8.PaymentError as PaymentKitError

/**
 * Flow-mode results go through a per-instance flow, which only that instance collects.
 */
internal abstract class ApiCardPresenter(eventReporter: EventReporter) : BasePresenter(eventReporter) {
    private var api: CardApi? = null
    /**
     * Read once per instance, so changing the flag later does not switch an existing presenter
     * between modes.
     */
    private val useFlow = ExperimentFlags.responsivePresenter
    private var scope = CoroutineScope(Dispatchers.Main)
    /**
     * tryEmit does not suspend here; replay 1 lets a collector that starts late still get the
     * latest result, such as one emitted before the launched collector has begun running.
     */
    private val results = MutableSharedFlow<Result<BoundCard>>(replay = 1, extraBufferCapacity = 1)

    init {
        // In flow mode results come back through the shared flow instead of a direct callback
        if (useFlow) {
            scope.launch {
                results.collect(StateCollector(this@ApiCardPresenter))
            }
        }
    }

    override fun start() {
        resetViews()
        val callback = if (useFlow) FlowCallback(results) else object : ResultCallback<BoundCard, PaymentKitError> {
            override fun onError(error: PaymentKitError) {
                this@ApiCardPresenter.onError(error)
            }

            override fun onSuccess(value: BoundCard) {
                this@ApiCardPresenter.onCard(value)
            }
        }
        // Does nothing if setApi was not called, so no result ever arrives.
        api?.bindCard(callback)
    }

    fun cancel() {
        // After this, results emitted into the flow are no longer delivered to the presenter.
        scope.cancel()
    }

    fun setApi(api: CardApi) {
        this.api = api
    }

    /**
     * start passes the instance's own flow, so the companion default is not used on that path.
     */
    class FlowCallback(
        private val target: MutableSharedFlow<Result<BoundCard>> = channel
    ) : ResultCallback<BoundCard, PaymentKitError> {
        override fun onError(error: PaymentKitError) {
            target.tryEmit(Result.failure(error))
        }

        override fun onSuccess(value: BoundCard) {
            target.tryEmit(Result.success(value))
        }
    }

    companion object {
        private val channel = MutableSharedFlow<Result<BoundCard>>(replay = 1, extraBufferCapacity = 1)

        fun getChannel(): MutableSharedFlow<Result<BoundCard>> = channel
    }

    private class StateCollector(private val presenter: ApiCardPresenter) : FlowCollector<Result<BoundCard>> {
        override suspend fun emit(value: Result<BoundCard>) {
            value.onSuccess {
                presenter.onCard(it)
            }.onFailure {
                // The cast holds for failures from FlowCallback, which only wraps a
                // PaymentKitError.
                presenter.onError(it as PaymentKitError)
            }
        }
    }
}
