/*
 * Defines the badges event names as a tree of singletons. BadgesReport is the root and is built
 * with no parent. Each nested class is a child whose constructor passes BadgesReport.INSTANCE and
 * its own segment name to EventPath, and callers pick an event by its INSTANCE field. Because a
 * child reads the root's INSTANCE while initializing, touching any child first triggers the root's
 * class initialization, so the parent is already set. The root's static setup must not reference a
 * child, or that child could see a null parent.
 */
package com.yandex.passport.internal.report;

public final class BadgesReport extends EventPath {
    public static final BadgesReport INSTANCE = new BadgesReport();

    /**
     * Nine children sit directly under the root, none nests further, and no two share a segment
     * name.
     */
    public static final class AllowUpdateCache extends EventPath {
        public static final AllowUpdateCache INSTANCE = new AllowUpdateCache();

        private AllowUpdateCache() {
            super(BadgesReport.INSTANCE, "allow_update_cache");
        }
    }

    public static final class CacheCorrupted extends EventPath {
        public static final CacheCorrupted INSTANCE = new CacheCorrupted();

        private CacheCorrupted() {
            super(BadgesReport.INSTANCE, "cache_corrupted");
        }
    }

    public static final class CacheUpdateError extends EventPath {
        public static final CacheUpdateError INSTANCE = new CacheUpdateError();

        private CacheUpdateError() {
            super(BadgesReport.INSTANCE, "cache_update_error");
        }
    }

    public static final class CacheUpdateSuccess extends EventPath {
        public static final CacheUpdateSuccess INSTANCE = new CacheUpdateSuccess();

        private CacheUpdateSuccess() {
            super(BadgesReport.INSTANCE, "cache_update_success");
        }
    }

    public static final class ClickAccount extends EventPath {
        public static final ClickAccount INSTANCE = new ClickAccount();

        private ClickAccount() {
            super(BadgesReport.INSTANCE, "click_account");
        }
    }

    public static final class GetCacheError extends EventPath {
        public static final GetCacheError INSTANCE = new GetCacheError();

        private GetCacheError() {
            super(BadgesReport.INSTANCE, "get_cache_error");
        }
    }

    public static final class LoadConfigError extends EventPath {
        public static final LoadConfigError INSTANCE = new LoadConfigError();

        private LoadConfigError() {
            super(BadgesReport.INSTANCE, "load_config_error");
        }
    }

    public static final class LoadConfigSuccess extends EventPath {
        public static final LoadConfigSuccess INSTANCE = new LoadConfigSuccess();

        private LoadConfigSuccess() {
            super(BadgesReport.INSTANCE, "load_config_success");
        }
    }

    public static final class ShowBadges extends EventPath {
        public static final ShowBadges INSTANCE = new ShowBadges();

        private ShowBadges() {
            super(BadgesReport.INSTANCE, "show_badges");
        }
    }

    private BadgesReport() {
        // root path without a parent
        super(null, "badges");
    }
}
