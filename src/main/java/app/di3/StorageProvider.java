/*
 * Supplies the Storage returned by PaymentComponents.createSettings, passed through
 * Preconditions.checkNotNull. Only the component reference is held, so each get() calls that
 * method again, and any sharing of one Storage is up to the component.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import app.model.Storage;

public final class StorageProvider implements Factory {
    
    private final PaymentComponents component;
    
    public StorageProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static StorageProvider create(PaymentComponents component) {
        return new StorageProvider(component);
    }
    
    public static Storage provideStorage(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createSettings());
    }
    
    @Override
    public Storage get() {
        return provideStorage(component);
    }
}
