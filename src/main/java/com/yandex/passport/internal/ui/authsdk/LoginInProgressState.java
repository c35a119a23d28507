/*
 * Holds an authorization response and its account while the chain decides whether the user must
 * see the response before the token is fetched. The view model reads the response and account
 * fields directly in two places. resume turns a stopped LoginInProgressState into
 * AuthorizationState, and switchToLogin turns it into ChangeAccountState. The state is Parcelable,
 * so the pending response survives in the saved Bundle.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.PassportAccount;
import com.yandex.passport.internal.network.response.AuthorizationResponse;
import com.yandex.passport.legacy.LegacyUtils;

class LoginInProgressState extends AuthSdkState implements Parcelable {
    public static final Creator<LoginInProgressState> CREATOR = new Creator<LoginInProgressState>() {
        @Override
        public LoginInProgressState createFromParcel(Parcel in) {
            return new LoginInProgressState(in);
        }
        @Override
        public LoginInProgressState[] newArray(int size) {
            return new LoginInProgressState[size];
        }
    };
    /**
     * Package-private so AuthSdkViewModel can build the next state from them.
     */
    final AuthorizationResponse response;
    final PassportAccount account;

    LoginInProgressState(AuthorizationResponse response, PassportAccount account) {
        this.response = response;
        this.account = account;
    }

    /**
     * Reads response then account, matching writeToParcel; the account must be present.
     */
    private LoginInProgressState(Parcel in) {
        super(in);
        this.response = in.readParcelable(AuthorizationResponse.class.getClassLoader());
        this.account = (PassportAccount) LegacyUtils.nonNull((PassportAccount) in.readParcelable(AccountRow.class.getClassLoader()));
    }

    @Override
    public PassportAccount getAccount() {
        return this.account;
    }

    @Override
    public AuthSdkState perform(AuthSdkViewModel viewModel) {
        // A response waiting for the user's consent, or a multi-account flow, is handed to the UI
        // through onAuthorized, and returning null stops the chain. Otherwise the flow continues
        // to AuthorizationState to fetch the token.
        if (this.response.isUserConfirmRequired() ||
                viewModel.loginProperties.isMultiAccount()) {
            viewModel.onAuthorized(this.response, this.account);
            return null;
        } else {
            return new AuthorizationState(this.response, this.account);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
        dest.writeParcelable(this.account, flags);
    }
}
