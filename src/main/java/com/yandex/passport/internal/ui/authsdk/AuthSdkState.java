package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.PassportAccount;

/**
 * A step of the auth SDK flow. perform runs it in the view model's background task and gives the
 * next step, or null to stop there; the view model saves the step it stopped at, so each step is
 * Parcelable and reads its own fields back after the base constructor.
 */
abstract class AuthSdkState implements Parcelable {
    AuthSdkState() {
    }

    AuthSdkState(Parcel in) {
    }

    /**
     * The account this step is about; null while none is chosen.
     */
    PassportAccount getAccount() {
        return null;
    }

    abstract AuthSdkState perform(AuthSdkViewModel viewModel);

    @Override
    public int describeContents() {
        return 0;
    }
}
