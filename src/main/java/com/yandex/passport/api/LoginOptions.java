/*
 * Filter, count mode, theme, title and auto-login flag; the builder subtype can replace only the
 * filter.
 */
package com.yandex.passport.api;

public interface LoginOptions {

    public interface LoginOptionsBuilder extends LoginOptions {
        void setFilter(FilterOptions filterOptions);
    }

    FilterOptions getFilter();

    AccountCountMode getMode();

    ThemeType getTheme();

    String getTitle();

    boolean isAutoLogin();
}
