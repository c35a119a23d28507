/*
 * Configuration read through getters: analytics, logger, an OkHttp client builder, locale, app and
 * device ids, headers, experiments, policy, limited config, login defaults and debug, test and
 * night switches. getHttpClient returns an OkHttpClient.Builder rather than a built client, so a
 * caller can add settings before building.
 */
package com.yandex.passport.api;

import com.yandex.passport.api.limited.LimitedConfig;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

public interface PassportConfig {

    public interface PassportConfigBuilder extends PassportConfig {
        void onResult(PassportEnvironment passportEnvironment, String str, String str2);
    }

    AnalyticsTracker getAnalytics();

    List getAccountFilter();

    Map getAccountProperties();

    String getAppId();

    LimitedConfig getLimitedConfig();

    OkHttpClient.Builder getHttpClient();

    PassportLogger getNetworkConfig();

    ParamsProvider getParams();

    Locale getLocale();

    Map getUserProperties();

    String getUserAgent();

    Map getHeaders();

    Map getExperiments();

    PolicyMarker getPolicy();

    String getScope();

    String getDeviceId();

    String getPackageName();

    String getRedirectUrl();

    boolean isNightMode();

    boolean isDebugMode();

    boolean isTestMode();

    LoginProperties getLoginProperties();

    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    Boolean getDefaultAutologin();

    String getClientId();
}
