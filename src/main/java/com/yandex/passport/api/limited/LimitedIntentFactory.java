package com.yandex.passport.api.limited;

import android.content.Context;
import android.content.Intent;
import com.yandex.passport.api.EnvironmentConfig;
import com.yandex.passport.api.LoginOptions;

/**
 * The intent a limited host may build: an autologin with its own client credentials.
 */
public interface LimitedIntentFactory {
    Intent createCredentialsLoginIntent(Context context, LoginOptions loginOptions, EnvironmentConfig environmentConfig, boolean debugPackage);
}
