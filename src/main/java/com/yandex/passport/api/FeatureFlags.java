/*
 * Fifteen getters, each returning a raw androidx ActivityResultContract, one per feature name.
 * Despite the Flag names, none returns a boolean; each hands back a contract that a caller
 * registers to launch an activity and receive its result.
 */
package com.yandex.passport.api;

import androidx.activity.result.contract.ActivityResultContract;

public interface FeatureFlags {
    ActivityResultContract getSocialAuthFlag();

    ActivityResultContract getRegistrationFlag();

    ActivityResultContract getPhoneAuthFlag();

    ActivityResultContract getMagicLinkFlag();

    ActivityResultContract getQrAuthFlag();

    ActivityResultContract getSmsAuthFlag();

    ActivityResultContract getAutoLoginFlag();

    ActivityResultContract getPasswordFlag();

    ActivityResultContract getTotpFlag();

    ActivityResultContract getAccountUpgradeFlag();

    ActivityResultContract getWebAmFlag();

    ActivityResultContract getPushFlag();

    ActivityResultContract getDarkThemeFlag();

    ActivityResultContract getLogoutFlag();

    ActivityResultContract getAnalyticsFlag();
}
