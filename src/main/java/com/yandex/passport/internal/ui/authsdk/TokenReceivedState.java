/*
 * Final step of the auth SDK flow: it carries the fetched TokenResult, survives parceling, and
 * hands the token to the view model.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Last step: the token came; the view model answers the app with it. A restored one answers again.
 */
class TokenReceivedState extends AuthSdkState implements Parcelable {
    public static final Creator<TokenReceivedState> CREATOR = new Creator<TokenReceivedState>() {
        @Override
        public TokenReceivedState createFromParcel(Parcel in) {
            return new TokenReceivedState(in);
        }

        @Override
        public TokenReceivedState[] newArray(int size) {
            return new TokenReceivedState[size];
        }
    };
    private final TokenResult result;

    TokenReceivedState(TokenResult result) {
        this.result = result;
    }

    private TokenReceivedState(Parcel in) {
        super(in);
        // Reads the result back from the parcel, in the order writeToParcel wrote it.
        result = in.readParcelable(TokenResult.class.getClassLoader());
    }

    @Override
    public AuthSdkState perform(AuthSdkViewModel viewModel) {
        // Returning null ends the chain after the model answers the app.
        viewModel.onTokenReceived(result);
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
    }
}
