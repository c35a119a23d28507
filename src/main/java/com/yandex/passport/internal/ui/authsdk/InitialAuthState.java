/*
 * First state of the chain; it decides which account to authorize. Given a uid, it looks that
 * account up; without one, it takes the only account in the snapshot if exactly one exists. When
 * no account can be chosen, it asks the view model to open login and returns ChangeAccountState to
 * wait for the result.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.PassportAccount;

import java.util.List;

class InitialAuthState extends AuthSdkState implements Parcelable {
    public static final Creator<InitialAuthState> CREATOR = new Creator<InitialAuthState>() {
        @Override
        public InitialAuthState createFromParcel(Parcel in) {
            return new InitialAuthState(in);
        }

        @Override
        public InitialAuthState[] newArray(int size) {
            return new InitialAuthState[size];
        }
    };
    private final Uid uid;

    InitialAuthState(Uid uid) {
        this.uid = uid;
    }

    private InitialAuthState(Parcel in) {
        super(in);
        this.uid = in.readParcelable(Uid.class.getClassLoader());
    }

    private AuthSdkState handleUid(Uid uid, AuthSdkViewModel model) {
        // Clears the shown account before the lookup.
        model.actions.postValue(new AuthSdkViewModel.SelectAccountAction(null));
        PassportAccount account = model.accounts.getSnapshot().getAccountByUid(uid);

        // A uid unknown to the snapshot opens login with unchanged properties;
        // ChangeAccountState(null) means a cancelled login ends the flow.
        if (account == null) {
            model.switchToLogin(false);
            return new ChangeAccountState(null);
        } else {
            return new AccountAuthorizationState(account);
        }
    }

    private AuthSdkState selectDefaultAccount(AuthSdkViewModel model) {
        List<PassportAccount> accounts = model.accounts.getSnapshot().getAllAccounts();

        // Zero accounts and several accounts both go to login, e.g. two accounts give no default.
        // this.uid is null on this path, so a cancel ends the flow.
        if (accounts.size() == 1) {
            PassportAccount account = accounts.get(0);
            return new AccountAuthorizationState(account);
        } else {
            model.switchToLogin(false);
            return new ChangeAccountState(this.uid);
        }
    }

    @Override
    public AuthSdkState perform(AuthSdkViewModel viewModel) {
        return (this.uid == null) ? this.selectDefaultAccount(viewModel)
                                  : this.handleUid(this.uid, viewModel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uid, flags);
    }
}
