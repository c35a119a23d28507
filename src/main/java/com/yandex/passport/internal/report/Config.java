/*
 * Event-name tree for configuration loading: a root singleton named config with three sibling
 * leaves for the start, success and error of a load, each built by passing Config.INSTANCE and its
 * segment to EventPath.
 */
package com.yandex.passport.internal.report;

public final class Config extends EventPath {
    public static final Config INSTANCE = new Config();

    /**
     * The three leaves share one parent and differ only in segment name.
     */
    public static final class ConfigLoadingError extends EventPath {
        public static final ConfigLoadingError INSTANCE = new ConfigLoadingError();

        private ConfigLoadingError() {
            super(Config.INSTANCE, "loading_error");
        }
    }

    public static final class ConfigLoadingStart extends EventPath {
        public static final ConfigLoadingStart INSTANCE = new ConfigLoadingStart();

        private ConfigLoadingStart() {
            super(Config.INSTANCE, "loading_start");
        }
    }

    public static final class ConfigLoadingSuccess extends EventPath {
        public static final ConfigLoadingSuccess INSTANCE = new ConfigLoadingSuccess();

        private ConfigLoadingSuccess() {
            super(Config.INSTANCE, "loading_success");
        }
    }

    private Config() {
        // root path without a parent
        super(null, "config");
    }
}
