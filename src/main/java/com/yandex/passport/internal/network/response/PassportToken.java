/*
 * Holds either an access and refresh token pair with an expiry, or a session cookie, and travels
 * between Android components as a Parcelable. Each public constructor fills one group and leaves
 * the other null, with expiresAt set to 0 for the cookie form. The Parcel constructor and
 * writeToParcel must read and write the same four fields in the same order.
 */
package com.yandex.passport.internal.network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PassportToken implements Parcelable {
    /**
     * Android calls this CREATOR to rebuild instances from a Parcel and to allocate typed arrays
     * of the requested size.
     */
    public static final Parcelable.Creator<PassportToken> CREATOR = new Parcelable.Creator<PassportToken>() {
        @Override
        public PassportToken createFromParcel(Parcel parcel) {
            return new PassportToken(parcel);
        }

        @Override
        public PassportToken[] newArray(int i) {
            return new PassportToken[i];
        }
    };
    private final String accessToken;
    private final String refreshToken;
    private final long expiresAt;
    private final String sessionCookie;

    public PassportToken(String accessToken, String refreshToken, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
        this.sessionCookie = null;
    }

    public PassportToken(String sessionCookie) {
        this.sessionCookie = sessionCookie;
        this.accessToken = null;
        this.refreshToken = null;
        this.expiresAt = 0L;
    }

    private PassportToken(Parcel parcel) {
        // Reads string, string, long, string in the order writeToParcel wrote them. Reordering
        // either side shifts every later field.
        this.accessToken = parcel.readString();
        this.refreshToken = parcel.readString();
        this.expiresAt = parcel.readLong();
        this.sessionCookie = parcel.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSessionCookie() {
        return sessionCookie;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accessToken);
        parcel.writeString(refreshToken);
        parcel.writeLong(expiresAt);
        parcel.writeString(sessionCookie);
    }
}
