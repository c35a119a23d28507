/*
 * Fetches the login SDK token for an account once its authorization response is known. perform
 * asks the backend for the result using the account's master token and the response's track id,
 * may exchange the access token for a JWT, and moves on to TokenReceivedState with a TokenResult.
 * Any exception is handed to the view model's onError and ends the chain. The state is Parcelable,
 * so it can be kept in the view model's saved Bundle.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.PassportAccount;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.network.response.AuthorizationResponse;
import com.yandex.passport.internal.network.response.PassportToken;
import com.yandex.passport.legacy.LegacyUtils;

class AuthorizationState extends AuthSdkState implements Parcelable {
    public static final Creator<AuthorizationState> CREATOR = new Creator<AuthorizationState>() {
        @Override
        public AuthorizationState createFromParcel(Parcel in) {
            return new AuthorizationState(in);
        }

        @Override
        public AuthorizationState[] newArray(int size) {
            return new AuthorizationState[size];
        }
    };
    private final AuthorizationResponse response;
    private final PassportAccount account;

    AuthorizationState(AuthorizationResponse response, PassportAccount account) {
        this.response = response;
        this.account = account;
    }

    /**
     * Reads in the same order writeToParcel writes, response first and then account; the account
     * must be present.
     */
    private AuthorizationState(Parcel in) {
        super(in);
        response = in.readParcelable(AuthorizationResponse.class.getClassLoader());
        account = (PassportAccount) LegacyUtils.nonNull((PassportAccount) in.readParcelable(AccountRow.class.getClassLoader()));
    }

    @Override
    public PassportAccount getAccount() {
        return account;
    }

    @Override
    public AuthSdkState perform(AuthSdkViewModel viewModel) {
        try {
            PassportToken token = viewModel.getAccountsApi()
                    .fetchLoginSdkResult(this.account.getMasterToken(),
                                         this.response.getTrackId());
            // A JWT is requested only when the properties ask for user info and the token carries
            // an access token; otherwise null is passed on.
            JwtToken jwtToken =
                    (viewModel.loginProperties.needsUserInfo() && token.getAccessToken() != null)
                             ? viewModel.getAccountsApi().getJwtToken(token.getAccessToken())
                             : null;
            final Uid uid = this.account.getUid();
            // The TokenResult combines the token with the account uid, the theme, the optional JWT
            // and the client id and redirect URL from the response.
            return new TokenReceivedState(TokenResult.Builder.create(token,
                                                                     uid,
                                                                     viewModel.loginProperties.getTheme(),
                                                                     jwtToken,
                                                                     response.getClientId(),
                                                                     response.getRedirectUrl()));
        } catch (Exception e) {
            // Returning null after onError stops runStateMachine and leaves this state as the
            // current one.
            viewModel.onError(e, this.account);
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
        dest.writeParcelable(this.account, flags);
    }
}
