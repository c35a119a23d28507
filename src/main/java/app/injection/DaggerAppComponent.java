/*
 * Builds the payment session's object graph from the five inputs that Builder collects and checks
 * before calling the private constructor. The constructor wraps each session-wide object in
 * Dagger's DoubleCheck.provider. Each object is therefore created on its first get, and every
 * later get on this component returns that same instance. The payment API's factory pulls from the
 * event reporter provider, so the API and every caller of eventReporter() share one reporter.
 * cardComponentBuilder() gives a new inner subcomponent on each call. That subcomponent reads the
 * outer providers and the stored environment to inject the transport cards activity.
 */
package app.injection;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import app.bridarel.Event;
import app.cards.CardComponent;
import app.info.Environment;
import app.payment2.PaymentConfig;
import app.payment8.ConsoleLoggingMode;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import app.state.HashMapHolder;
import com.yandex.payment.sdk.transportcards.ui.TransportCardsActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import payment.AnalyticsInteractor;
import payment.EventReporter;
import payment.flow.PaymentCallbacksHolder;
import payment.ui.launcher.ActionsViewModel;
import payment.ui.launcher.CreatorsFactory;
import paymentapi.PaymentApi;
import paymentapi.SessionPaymentApi;

/**
 * AppComponent written by hand in the style of a generated one: the session's analytics, its kit
 * PaymentApi (SessionPaymentApi's clients for the builder's payer and merchant at the backends of
 * its environment), its callbacks holder and settings, each made once per component; and the
 * transport cards screen's subcomponent.
 */
final class DaggerAppComponent implements AppComponent {

    private final Provider<EventReporter> eventReporterProvider;

    private final Provider<PaymentApi> paymentApiProvider;

    private final Provider<PaymentCallbacksHolder> paymentCallbacksHolderProvider;

    private final Provider<SessionSettings> settingsProvider;

    /**
     * Kept past construction because actionsViewModel() builds a new PaymentConfig from it each
     * time a view model is made.
     */
    private final Environment environment;

    private DaggerAppComponent(Context context, PayerInfo payer, Merchant merchant, Environment environment,
                               ConsoleLoggingMode consoleLoggingMode) {
        // Must be assigned before the next line: the payment API lambda reads this final field by
        // its simple name, and Java rejects that before the field is definitely assigned.
        this.eventReporterProvider = DoubleCheck.provider(AnalyticsInteractor::new);
        // Runs only on the first paymentApi() call, so the context, payer and merchant stay
        // captured until then. It forces the shared event reporter into being if nothing has asked
        // for it yet.
        this.paymentApiProvider = DoubleCheck.provider(() -> SessionPaymentApi.Companion.create(context, payer, merchant,
                new PaymentConfig(environment), consoleLoggingMode, eventReporterProvider.get(), null));
        this.paymentCallbacksHolderProvider = DoubleCheck.provider(PaymentCallbacksHolder::new);
        // The settings object keeps the context it is given, and Google Pay availability is read
        // from that context's package manager on each access.
        this.settingsProvider = DoubleCheck.provider(() -> new SessionSettings(context));
        this.environment = environment;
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

    @Override
    public CardComponent.Builder cardComponentBuilder() {
        // Not cached: each call gives a new builder, and each build() on it a new
        // CardComponentImpl over the same session providers.
        return new CardComponentBuilder();
    }

    @Override
    public SessionSettings getSettings() {
        return settingsProvider.get();
    }

    private final class CardComponentBuilder implements CardComponent.Builder {
        @Override
        public CardComponent build() {
            return new CardComponentImpl();
        }
    }

    /**
     * The screen's own route registry, the session's event reporter, and a factory that makes its
     * ActionsViewModel over the session's reporter and the mobile backend of its environment.
     */
    private final class CardComponentImpl implements CardComponent {
        @Override
        public void inject(TransportCardsActivity target) {
            // A new registry per injection, so two activity instances never share routes.
            target.setNativeRoutesExecutor(new HashMapHolder());
            target.setEventReporter(eventReporterProvider.get());
            // The factory's map has one entry. The method reference is the Provider, so every get
            // on it calls actionsViewModel() and makes a new view model rather than reusing one.
            target.setTransportCardViewModelFactory(new CreatorsFactory(
                    Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ActionsViewModel.class, this::actionsViewModel)));
        }

        private ViewModel actionsViewModel() {
            // Each view model gets its own OkHttpClient. Its report lambda fetches the reporter at
            // report time and wraps the name and params with Event.create, so events go through
            // the session's single reporter.
            return new ActionsViewModel(null, Collections.emptyMap(),
                    (name, params) -> eventReporterProvider.get().report(Event.Companion.create(name, params)),
                    new OkHttpClient(), new PaymentConfig(environment).getClientUrl());
        }
    }

    /**
     * Each setter throws NullPointerException at once on null, via checkNotNull, so a null is
     * caught where it is passed rather than at build().
     */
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

        /**
         * Each checkBuilderRequirement throws IllegalStateException for a value whose setter was
         * never called. The checks run in this order, so with both context and payer unset, only
         * the missing Context is reported.
         */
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
