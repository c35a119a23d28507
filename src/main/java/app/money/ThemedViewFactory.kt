/*
 * Creates payment and simple widgets whose context is wrapped with the given theme resource, so
 * their styled attributes resolve against that theme.
 */
package app.money

import android.content.Context
import android.view.ContextThemeWrapper
import config.AnalyticsConfig
import model.ValidationConfig
import payment.EventReporter
import widget.PaymentView
import widget.SimpleView

internal class ThemedViewFactory(private val themeResId: Int) : PaymentViewFactory {

    override fun createPaymentView(
        context: Context,
        mode: PlusCoreModule,
        validationConfig: ValidationConfig,
        analytics: AnalyticsConfig?,
        eventReporter: EventReporter,
        enabled: Boolean
    ): PaymentWidget = PaymentView(ContextThemeWrapper(context, themeResId)).also {
        // setUp runs right after construction, so callers get a widget already configured with the
        // mode, validation rules, analytics and enabled state.
        it.setUp(mode, validationConfig, analytics, eventReporter, enabled)
    }

    override fun createSimpleView(context: Context): SimpleWidget =
        SimpleView(ContextThemeWrapper(context, themeResId))
}
