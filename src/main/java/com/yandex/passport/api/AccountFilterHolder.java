/*
 * Bundles a filter, theme, uid and a PassportFilter value; IntentFactory.createFilterIntent
 * consumes it.
 */
package com.yandex.passport.api;

public interface AccountFilterHolder {
    PassportFilter getPushProvider();

    ThemeType getTheme();

    FilterOptions getFilter();

    PassportUid getUid();
}
