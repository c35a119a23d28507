package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.PassportAccount;
import com.yandex.passport.legacy.LegacyUtils;

/**
 * The account is chosen: asks the sign-in service, with the account's master token, for the app's
 * token request. Its answer (the request's track, client, scopes and whether the user must confirm
 * them) goes on to LoginInProgressState.
 */
class AccountAuthorizationState extends AuthSdkState implements Parcelable {
    public static final Creator<AccountAuthorizationState> CREATOR = new Creator<AccountAuthorizationState>() {
        @Override
        public AccountAuthorizationState createFromParcel(Parcel in) {
            return new AccountAuthorizationState(in);
        }

        @Override
        public AccountAuthorizationState[] newArray(int size) {
            return new AccountAuthorizationState[size];
        }
    };
    private final PassportAccount account;

    AccountAuthorizationState(PassportAccount account) {
        this.account = account;
    }

    private AccountAuthorizationState(Parcel in) {
        super(in);
        account = (PassportAccount) LegacyUtils.nonNull((PassportAccount) in.readParcelable(PassportAccount.class.getClassLoader()));
    }

    @Override
    public PassportAccount getAccount() {
        return account;
    }

    @Override
    public AuthSdkState perform(AuthSdkViewModel viewModel) {
        // A refused request (or no answer) ends the chain here with the error shown for the account.
        try {
            return new LoginInProgressState(viewModel.getAccountsApi().requestLoginSdkPermissions(account.getMasterToken()), account);
        } catch (Exception e) {
            viewModel.onError(e, account);
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
    }
}
