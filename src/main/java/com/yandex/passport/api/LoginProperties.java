/*
 * Full set of login inputs: credentials, uid, token holder, filter, theme, config, account state,
 * flags, maps of headers, extras and analytics params, and hint, source and app name strings.
 * Builders come from LoginPropertiesBuilder.FACTORY; create returns an internal class sharing this
 * interface's simple name, hence the fully qualified reference. The builder is itself a
 * LoginProperties. Filter, theme and uid each have a chaining with-method and a void set-method,
 * and build yields the final object.
 */
package com.yandex.passport.api;

import java.util.Map;

public interface LoginProperties {

    public interface LoginPropertiesBuilder extends LoginProperties {
        public static final LoginPropertiesFactory FACTORY = LoginPropertiesFactory.INSTANCE;

        public static final class LoginPropertiesFactory {
            static final LoginPropertiesFactory INSTANCE = new LoginPropertiesFactory();

            private LoginPropertiesFactory() {
            }

            /**
             * Returns a fresh LoginProperties.Builder on each call. The private constructor
             * keeps INSTANCE unique.
             */
            public final LoginPropertiesBuilder create() {
                return new com.yandex.passport.internal.properties.LoginProperties.Builder();
            }
        }

        /**
         * setConfig and setTokenHolder return void and have no with-form, so they break a chain
         * and must be separate statements.
         */
        void setConfig(AccountDetails accountDetails);

        void setTokenHolder(UidTokenHolder uidTokenHolder);

        LoginProperties build();

        LoginPropertiesBuilder withFilter(FilterOptions filterOptions);

        void setFilter(FilterOptions filterOptions);

        LoginPropertiesBuilder withTheme(ThemeType themeType);

        void setTheme(ThemeType themeType);

        /**
         * withCredentials has no set-counterpart.
         */
        LoginPropertiesBuilder withCredentials(ClientCredentials clientCredentials);

        LoginPropertiesBuilder withUid(PassportUid passportUid);

        void setUid(PassportUid passportUid);
    }

    ClientCredentials getCredentials();

    String getClientTitle();

    Map getHeaders();

    boolean isTrackId();

    PassportUid getUid();

    PassportFilter getLoginFlags();

    UidTokenHolder getTokenHolder();

    Map getExtras();

    ThemeType getTheme();

    String getLoginHint();

    String getSource();

    FilterOptions getFilter();

    Map getAnalyticsParams();

    boolean isAutoLogin();

    UserFlags getFlow();

    AccountDetails getConfig();

    AccountState getAccountState();

    boolean isRegistrationAllowed();

    String getApplicationName();
}
