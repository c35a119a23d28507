package app.di3;

import translation.Translator;
import internal.Factory;
import internal.Preconditions;

/**
 * Binding for Translator from createDelegate. TranslationServiceProvider wraps this result, and
 * each get() reaches the component again.
 */
public final class TranslatorProvider implements Factory {
    
    private final PaymentComponents component;
    
    public TranslatorProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static TranslatorProvider create(PaymentComponents component) {
        return new TranslatorProvider(component);
    }
    
    public static Translator provideTranslator(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createDelegate());
    }
    
    @Override
    public Translator get() {
        return provideTranslator(component);
    }
}
