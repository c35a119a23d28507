/*
 * Builds a Loader by handing a PaymentConfig, an EventReporter, a Context, a PayerInfo and
 * AdditionalSettings to DataComponent.createLoader, then checks it with
 * Preconditions.checkNotNull. The five inputs come from untyped Providers that are cast in get().
 * No Loader is kept, so each get() re-fetches the inputs and asks the component again.
 */
package app.di3;

import android.content.Context;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.model.AdditionalSettings;
import app.payment2.PaymentConfig;
import app.payment8.PayerInfo;
import payment.EventReporter;
import payment.Loader;

public final class LoaderProvider implements Factory {
    
    private final DataComponent component;
    private final Provider settingsProvider;
    private final Provider environmentProvider;
    private final Provider contextProvider;
    private final Provider configProvider;
    private final Provider formatterProvider;
    
    public LoaderProvider(DataComponent component, Provider settingsProvider, Provider environmentProvider, Provider contextProvider, Provider configProvider, Provider formatterProvider) {
        this.component = component;
        this.settingsProvider = settingsProvider;
        this.environmentProvider = environmentProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.formatterProvider = formatterProvider;
    }
    
    public static LoaderProvider create(DataComponent component, Provider settingsProvider, Provider environmentProvider, Provider contextProvider, Provider configProvider, Provider formatterProvider) {
        return new LoaderProvider(component, settingsProvider, environmentProvider, contextProvider, configProvider, formatterProvider);
    }
    
    public static Loader provideLoader(DataComponent component, PaymentConfig settings, EventReporter reporter, Context context, PayerInfo payer, AdditionalSettings formatter) {
        return Preconditions.checkNotNull(component.createLoader(settings, reporter, context, payer, formatter));
    }
    
    @Override
    public Loader get() {
        // Field names do not name the types they carry. environmentProvider must yield the
        // EventReporter, configProvider the PayerInfo and formatterProvider the
        // AdditionalSettings, while settingsProvider gives the PaymentConfig and contextProvider
        // the Context. Swapping two Providers at construction still compiles but fails here with
        // ClassCastException.
        return provideLoader(component, (PaymentConfig) settingsProvider.get(), (EventReporter) environmentProvider.get(), (Context) contextProvider.get(), (PayerInfo) configProvider.get(), (AdditionalSettings) formatterProvider.get());
    }
}
