// Stand-in for the analytics SDK's user info (io.appmetrica.analytics, the maker's own SDK, not served): keeps the user id.
package io.appmetrica.analytics;

public final class UserInfo {

    public final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserInfo(" + userId + ")";
    }
}
