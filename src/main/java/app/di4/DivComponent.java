/*
 * Declares the root component contract: it exposes everything in AppDependencies, and its nested
 * Factory takes the theme wrapper, application, merchant, payer, event reporter, config and lookup
 * objects plus a logging flag needed to build one.
 */
package app.di4;

import payment.EventReporter;

import android.app.Application;
import android.view.ContextThemeWrapper;

import app.payment2.PaymentConfig;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import app.query.ResultLookup;

public interface DivComponent extends AppDependencies {

    interface Factory {
        DivComponent create(
                ContextThemeWrapper themeWrapper,
                Application application,
                Merchant divData,
                PayerInfo divSettings,
                EventReporter dispatchers,
                PaymentConfig divActionHandler,
                ResultLookup divLogger,
                boolean gatewayLogEnabled);
    }
}
