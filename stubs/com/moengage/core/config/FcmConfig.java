// Stand-in for the push SDK's FCM settings (com.moengage, not served by the registries).
package com.moengage.core.config;

public final class FcmConfig {
    /** Whether the SDK itself registers for push tokens. */
    public final boolean isRegistrationEnabled;

    public FcmConfig(boolean isRegistrationEnabled) {
        this.isRegistrationEnabled = isRegistrationEnabled;
    }
}
