/*
 * Inert in-app payment facade: lookups return an empty list or an error, acknowledgement completes
 * with Unit, and purchase throws. Each method returns its value directly without using the
 * Continuation, which under the Kotlin suspend convention means the call finishes without
 * suspending.
 */
package payment2;

import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade;

import java.util.List;

import kotlin.coroutines.Continuation;

import model.PurchaseParams;
import model.ProductParams;
import model.ConfigParams;
import model.ErrorResult;

public final class StubPaymentFacade implements PlusPayInAppPaymentFacade {
    @Override
    public Object purchase(PurchaseParams purchaseParams, Continuation continuation) {
        // Callers must route purchases elsewhere, because reaching this is a hard failure.
        throw new IllegalStateException("purchase() must not be called for stub in app facade");
    }

    @Override
    public Object getCountryCode2(Continuation continuation) {
        return new ErrorResult("unknown");
    }

    @Override
    public Object acknowledgePurchase(ConfigParams configParams, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object queryProductDetails(List list, ProductParams productParams, Continuation continuation) {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public Object queryPurchases(ProductParams productParams, Continuation continuation) {
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
