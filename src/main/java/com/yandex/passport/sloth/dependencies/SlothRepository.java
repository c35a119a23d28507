package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.sloth.data.Screen;

import java.util.Locale;

import kotlin.coroutines.Continuation;

/**
 * Every method suspends, returning its result or COROUTINE_SUSPENDED and resuming cont later. The
 * Uid parameter is named account in some methods and uid in others.
 */
public interface SlothRepository {
    Object fetchCookie(String url, Uid account, Continuation cont);
    Object loadLocalizedPage(Uid uid, Locale locale, String text, Continuation cont);
    Object saveState(Screen.PicturePushScreen screen, Continuation cont);
    Object fetchSettings(String baseUrl, Uid account, Continuation cont);
    Object fetchPortalData(Screen.AuthSdkScreen authSdkScreen, Continuation cont);
    Object fetchPortalStatus(Screen.AuthSdkScreen authSdkScreen, Continuation cont);
    Object fetchAuthState(String authUrl, Uid uid, Continuation cont);
    Object fetchUserInfo(String authUrl, Uid uid, Continuation cont);
}
