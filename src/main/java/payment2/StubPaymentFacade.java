package payment2;

import bk.I_2;

import collections.s_2;

import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade;

import java.util.List;

import kotlin.coroutines.Continuation;

import inapp.PurchaseParams;
import inapp.ProductParams;
import inapp.ConfigParams;
import inapp.ErrorResult;

/**
 * A facade that never purchases. Each method is a Kotlin suspend function seen from Java and
 * returns its result at once, without suspending.
 */
public final class StubPaymentFacade implements PlusPayInAppPaymentFacade {
    @Override
    public Object purchase(PurchaseParams purchaseParams, Continuation continuation) {
        // Callers must not reach this on the stub. Any call fails with IllegalStateException.
        throw new IllegalStateException("purchase() must not be called for stub in app facade");
    }

    @Override
    public Object getResult(Continuation continuation) {
        // Always reports an ErrorResult with the text "unknown".
        return new ErrorResult("unknown");
    }

    @Override
    public Object configure(ConfigParams configParams, Continuation continuation) {
        return I_2.a;
    }

    @Override
    public Object getProducts(List list, ProductParams productParams, Continuation continuation) {
        return s_2.k();
    }

    @Override
    public Object getPurchases(ProductParams productParams, Continuation continuation) {
        return s_2.k();
    }
}
