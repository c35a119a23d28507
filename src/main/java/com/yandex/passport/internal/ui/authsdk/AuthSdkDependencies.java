/*
 * Gives access to an AuthSdkUi and a ClientSessionReporter through two getters.
 */
package com.yandex.passport.internal.ui.authsdk;

import com.yandex.passport.internal.report.reporters.ClientSessionReporter;

public interface AuthSdkDependencies {
    AuthSdkUi getUi();

    ClientSessionReporter getReporter();
}
