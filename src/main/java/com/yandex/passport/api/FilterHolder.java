/*
 * Filter, theme, title, subtitle and uid; IntentFactory.createFilterHolderIntent takes it.
 */
package com.yandex.passport.api;

public interface FilterHolder {
    FilterOptions getFilter();

    ThemeType getTheme();

    String getTitle();

    String getSubtitle();

    PassportUid getUid();
}
