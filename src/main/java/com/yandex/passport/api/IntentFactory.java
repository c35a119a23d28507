/*
 * Fifteen factory methods, each taking a Context plus one input object and returning an Intent;
 * the input type picks the method. createLoginIntentWithOptions is the only one taking two inputs,
 * a uid and LoginOptions, and createLoginIntent matches AccountLauncher.getLoginIntent's
 * signature.
 */
package com.yandex.passport.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface IntentFactory {
    Intent createAccountIntent(Context context, PassportAccount passportAccount);

    Intent createExtendedIntent(Context context, ExtendedAccountInfo extendedAccountInfo);

    /**
     * Takes a FilterHolder, which carries a title and subtitle, unlike createFilterIntent, which
     * takes an AccountFilterHolder.
     */
    Intent createFilterHolderIntent(Context context, FilterHolder filterHolder);

    Intent createFilterIntent(Context context, AccountFilterHolder accountFilterHolder);

    Intent createFlagsIntent(Context context, AccountFlags accountFlags);

    Intent createLoginIntent(Context context, LoginProperties loginProperties);

    Intent createLoginIntentWithOptions(Context context, PassportUid passportUid, LoginOptions loginOptions);

    Intent createLogoutIntent(Context context, PassportUid passportUid);

    Intent createRequestIntent(Context context, AbstractRequest abstractRequest);

    Intent createSessionIntent(Context context, AccountSession accountSession);

    Intent createSettingsIntent(Context context, AccountSettings accountSettings);

    Intent createStateIntent(Context context, AccountState accountState);

    Intent createTrackIntent(Context context, TrackConfig trackConfig);

    Intent createUidIntent(Context context, UidHolder uidHolder);

    /**
     * The only method taking a raw Uri instead of a passport API type.
     */
    Intent createUriIntent(Context context, Uri uri);
}
