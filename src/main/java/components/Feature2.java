/*
 * Declares the child-graph contract: a builder taking a payment token, debug flag, callback and
 * order info, whose built object exposes a FeatureState.
 */
package components;

import feature.FeatureState;

import app.payment8.OrderInfo;
import app.payment8.PaymentToken;

import kotlin.jvm.functions.Function0;

public interface Feature2 {
    FeatureState getState();

    public interface FeatureBuilder {
        FeatureBuilder setParams(PaymentToken paymentToken);

        FeatureBuilder setDebug(boolean debug);

        FeatureBuilder setCallback(Function0 function0);

        FeatureBuilder setConfig(OrderInfo orderInfo);

        Feature2 build();
    }
}
