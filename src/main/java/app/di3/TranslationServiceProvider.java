/*
 * Builds a TranslationService by passing a Translator to PaymentComponents.wrapDelegate and
 * checking the result with Preconditions.checkNotNull. The Translator comes from an untyped
 * Provider, and TranslatorProvider supplies that type. Each get() fetches the Translator again and
 * wraps it anew, so no TranslationService is kept here.
 */
package app.di3;

import translation.Translator;
import translation.TranslationService;
import internal.Factory;
import internal.Preconditions;

import inject.Provider;

public final class TranslationServiceProvider implements Factory {
    
    private final PaymentComponents component;
    private final Provider translatorProvider;
    
    public TranslationServiceProvider(PaymentComponents component, Provider translatorProvider) {
        this.component = component;
        this.translatorProvider = translatorProvider;
    }
    
    public static TranslationServiceProvider create(PaymentComponents component, Provider translatorProvider) {
        return new TranslationServiceProvider(component, translatorProvider);
    }
    
    public static TranslationService provideTranslationService(PaymentComponents component, Translator translator) {
        return Preconditions.checkNotNull(component.wrapDelegate(translator));
    }
    
    @Override
    public TranslationService get() {
        // A translatorProvider of another type fails this cast with ClassCastException before
        // wrapDelegate runs.
        return provideTranslationService(component, (Translator) translatorProvider.get());
    }
}
