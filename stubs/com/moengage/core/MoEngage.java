// Stand-in for the push SDK's MoEngage entry (com.moengage, not served by the registries):
// only the Builder members that MoengageInitializer calls; it keeps what it is given.
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.FcmConfig;

public final class MoEngage {

    public static final class Builder {
        public final Application application;
        public final String appId;
        public FcmConfig fcmConfig;
        public int notificationSmallIcon;
        public int notificationLargeIcon;
        public boolean multipleNotificationInDrawer;
        /** -1 while logs are off. */
        public int logLevel = -1;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder configureFcm(FcmConfig config) {
            fcmConfig = config;
            return this;
        }

        public Builder setNotificationSmallIcon(int icon) {
            notificationSmallIcon = icon;
            return this;
        }

        public Builder setNotificationLargeIcon(int icon) {
            notificationLargeIcon = icon;
            return this;
        }

        public Builder enableMultipleNotificationInDrawer() {
            multipleNotificationInDrawer = true;
            return this;
        }

        public Builder enableLogs(int level) {
            logLevel = level;
            return this;
        }
    }
}
