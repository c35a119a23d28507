package com.yandex.passport.api;

/**
 * Every flag getter shares one return type, so swapping two getters still compiles.
 */
public interface FeatureFlags {
    f.a_2 getSocialAuthFlag();

    f.a_2 getRegistrationFlag();

    f.a_2 getPhoneAuthFlag();

    f.a_2 getMagicLinkFlag();

    f.a_2 getQrAuthFlag();

    f.a_2 getSmsAuthFlag();

    f.a_2 getAutoLoginFlag();

    f.a_2 getPasswordFlag();

    f.a_2 getTotpFlag();

    f.a_2 getAccountUpgradeFlag();

    f.a_2 getWebAmFlag();

    f.a_2 getPushFlag();

    f.a_2 getDarkThemeFlag();

    f.a_2 getLogoutFlag();

    f.a_2 getAnalyticsFlag();
}
