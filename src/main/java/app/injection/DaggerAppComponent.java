package app.injection;

import android.content.Context;

import app.info.Environment;
import app.payment2.PaymentConfig;
import app.payment8.ConsoleLoggingMode;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.AnalyticsInteractor;
import payment.EventReporter;
import payment.flow.PaymentCallbacksHolder;
import paymentapi.PaymentApi;
import paymentapi.SessionPaymentApi;

/**
 * AppComponent written by hand in the style of a generated one: the session's analytics, its kit
 * PaymentApi (SessionPaymentApi's clients for the builder's payer and merchant at the backends of
 * its environment) and its callbacks holder, each made once per component.
 */
final class DaggerAppComponent implements AppComponent {

    private final Provider<EventReporter> eventReporterProvider;

    private final Provider<PaymentApi> paymentApiProvider;

    private final Provider<PaymentCallbacksHolder> paymentCallbacksHolderProvider;

    private DaggerAppComponent(Context context, PayerInfo payer, Merchant merchant, Environment environment,
                               ConsoleLoggingMode consoleLoggingMode) {
        this.eventReporterProvider = DoubleCheck.provider(AnalyticsInteractor::new);
        this.paymentApiProvider = DoubleCheck.provider(() -> SessionPaymentApi.Companion.create(context, payer, merchant,
                new PaymentConfig(environment), consoleLoggingMode, eventReporterProvider.get(), null));
        this.paymentCallbacksHolderProvider = DoubleCheck.provider(PaymentCallbacksHolder::new);
    }

    static Builder builder() {
        return new Builder();
    }

    @Override
    public EventReporter eventReporter() {
        return eventReporterProvider.get();
    }

    @Override
    public PaymentApi paymentApi() {
        return paymentApiProvider.get();
    }

    @Override
    public PaymentCallbacksHolder paymentCallbacksHolder() {
        return paymentCallbacksHolderProvider.get();
    }

    static final class Builder {
        private Context context;
        private PayerInfo payer;
        private Merchant merchant;
        private Environment environment;
        private ConsoleLoggingMode consoleLoggingMode;

        private Builder() {
        }

        Builder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        Builder payer(PayerInfo payer) {
            this.payer = Preconditions.checkNotNull(payer);
            return this;
        }

        Builder merchant(Merchant merchant) {
            this.merchant = Preconditions.checkNotNull(merchant);
            return this;
        }

        Builder environment(Environment environment) {
            this.environment = Preconditions.checkNotNull(environment);
            return this;
        }

        Builder consoleLoggingMode(ConsoleLoggingMode consoleLoggingMode) {
            this.consoleLoggingMode = Preconditions.checkNotNull(consoleLoggingMode);
            return this;
        }

        AppComponent build() {
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(payer, PayerInfo.class);
            Preconditions.checkBuilderRequirement(merchant, Merchant.class);
            Preconditions.checkBuilderRequirement(environment, Environment.class);
            Preconditions.checkBuilderRequirement(consoleLoggingMode, ConsoleLoggingMode.class);
            return new DaggerAppComponent(context, payer, merchant, environment, consoleLoggingMode);
        }
    }
}
