/*
 * Token string with its uid; the builder subtype can change only the uid.
 */
package com.yandex.passport.api;

public interface UidTokenHolder {

    public interface UidTokenHolderBuilder extends UidTokenHolder {
        void setUid(PassportUid passportUid);
    }

    String getToken();

    PassportUid getUid();
}
