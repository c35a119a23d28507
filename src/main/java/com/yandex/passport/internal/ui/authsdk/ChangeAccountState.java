/*
 * Marks a chain that is waiting on a login screen. perform returns null, so runStateMachine stops
 * here, and the next step comes from onActivityResult. That method reads account and
 * isChangeRequested to choose between cancelling the flow and retrying with the previous account.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.common.core.Uid;

class ChangeAccountState extends AuthSdkState implements Parcelable {
    public static final Creator<ChangeAccountState> CREATOR = new Creator<ChangeAccountState>() {
        @Override
        public ChangeAccountState createFromParcel(Parcel in) {
            return new ChangeAccountState(in);
        }

        @Override
        public ChangeAccountState[] newArray(int size) {
            return new ChangeAccountState[size];
        }
    };
    /**
     * Uid to fall back to if the login is cancelled; null means there is none, so a cancel ends
     * the flow.
     */
    final Uid account;
    final boolean isChangeRequested;

    ChangeAccountState(Uid uid) {
        this(uid, false);
    }

    ChangeAccountState(Uid uid, boolean changeRequested) {
        account = uid;
        isChangeRequested = changeRequested;
    }

    private ChangeAccountState(Parcel in) {
        super(in);
        this.account = in.readParcelable(Uid.class.getClassLoader());
        // Stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        this.isChangeRequested = in.readByte() != 0;
    }

    @Override
    public AuthSdkState perform(AuthSdkViewModel viewModel) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, flags);
        dest.writeByte((byte) (isChangeRequested ? 1 : 0));
    }
}
