/*
 * Account filter: an EnumSet of account types, primary and fallback environments, extras and
 * filter state. Builders come from FilterOptionsBuilder.FACTORY.create, which returns a new
 * internal Filter.Builder on each call; the add and set methods return the builder for chaining,
 * and build produces the FilterOptions.
 */
package com.yandex.passport.api;

import java.util.EnumSet;
import java.util.Map;

public interface FilterOptions {

    /**
     * Extends FilterOptions, so a builder can be read or passed where FilterOptions is expected
     * before build is called.
     */
    public interface FilterOptionsBuilder extends FilterOptions {
        public static final FilterOptionsFactory FACTORY = FilterOptionsFactory.INSTANCE;

        public static final class FilterOptionsFactory {
            static final FilterOptionsFactory INSTANCE = new FilterOptionsFactory();

            private FilterOptionsFactory() {
            }

            public final FilterOptionsBuilder create() {
                return new com.yandex.passport.internal.entities.Filter.Builder();
            }
        }

        FilterOptionsBuilder addAccountTypes(AccountType... accountTypeArr);

        FilterOptions build();

        FilterOptionsBuilder setSecondaryEnvironment(PassportEnvironment passportEnvironment);

        FilterOptionsBuilder setEnvironment(EnvironmentId environmentId);

        FilterOptionsBuilder setPrimaryEnvironment(PassportEnvironment passportEnvironment);
    }

    EnumSet getAccountTypes();

    EnvironmentId getEnvironment();

    EnvironmentId getFallbackEnvironment();

    Map getExtras();

    Partitions getFilterState();
}
