/*
 * Declares the objects that the component implementations (ReceiptComponentImpl,
 * SheetComponentImpl, ValidatorComponentImpl) read from outside, each read wrapped in a non-null
 * check. Getter names often differ from their return types (getDispatchers returns EventReporter,
 * getCookieStore returns ActionFlowReceiver), so pick getters by type.
 */
package app.di4;

import android.content.Context;

import action.ActionFlowReceiver;
import app.checkout3.ImageLoader;
import app.crash.CrashReporter;
import app.divconfig.DivConfiguration;
import app.divkit.DivParsingEnvironment;
import app.resources3.ResourceProvider;
import com.yandex.payment.divkit.api.DivKitApi;
import payment.EventReporter;

public interface AppDependencies {
    EventReporter getDispatchers();
    ImageLoader getImageLoader();
    ActionFlowReceiver getCookieStore();
    ErrorCallback getPaymentCallbacks();
    DivKitApi getDivKitApi();
    DivParsingEnvironment getAnalytics();
    Context getContext();
    DivConfiguration getNetworkClient();
    ResourceProvider getSessionState();
    CrashReporter getCrashReporter();
}
