package com.yandex.passport.internal.ui.authsdk;

import com.yandex.passport.internal.di.PassportProcessGlobalComponent;
import com.yandex.passport.internal.report.reporters.ClientSessionReporter;

/**
 * AuthSdkDependencies written by hand in the style of a generated component: the screen's
 * ArgumentSpec feeds its UI through the providers, the process graph its session reporter.
 */
final class AuthSdkComponent implements AuthSdkDependencies {
    private final AuthSdkUi ui;
    private final ClientSessionReporter reporter;

    AuthSdkComponent(PassportProcessGlobalComponent global, ArgumentSpec arguments) {
        this.ui = new AuthSdkUi(AuthSdkActivityProvider.create(arguments).get(), AuthSdkPropertiesProvider.create(arguments).get());
        this.reporter = new ClientSessionReporter(global.getEventReporter(), global.getFeatureFlags());
    }

    @Override
    public AuthSdkUi getUi() {
        return ui;
    }

    @Override
    public ClientSessionReporter getReporter() {
        return reporter;
    }
}
