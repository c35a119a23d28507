/*
 * Builds an event tree under "social" with a "binding" branch and an "auth" branch. Each branch
 * has leaves for started, show_activity, activity_result, success, failed and cancelled, and auth
 * also holds a "native" sub-branch with cancelled, failed and not_supported. Each node is a
 * singleton with a private constructor that passes its parent's INSTANCE and one name segment. As
 * a result, a leaf name such as "cancelled" appears in three places and is told apart only by its
 * parent.
 */
package com.yandex.passport.internal.report;

public final class SocialEvent extends EventPath {

    public static final SocialEvent INSTANCE = new SocialEvent();

    /**
     * Binding branch; its six leaves pass SocialBindingEvent.INSTANCE as parent.
     */
    public static final class SocialBindingEvent extends EventPath {

        public static final SocialBindingEvent INSTANCE = new SocialBindingEvent();

        public static final class SocialBindingActivityResult extends EventPath {

            public static final SocialBindingActivityResult INSTANCE = new SocialBindingActivityResult();

            private SocialBindingActivityResult() {
                // Reading the branch INSTANCE initializes SocialBindingEvent and, through it,
                // SocialEvent, so both parents exist before this leaf.
                super(SocialBindingEvent.INSTANCE, "activity_result");
            }
        }

        public static final class SocialBindingCancelled extends EventPath {

            public static final SocialBindingCancelled INSTANCE = new SocialBindingCancelled();

            private SocialBindingCancelled() {
                // Same segment as SocialAuthCancelled and SocialAuthNativeCancelled; the parent
                // decides which path is meant.
                super(SocialBindingEvent.INSTANCE, "cancelled");
            }
        }

        public static final class SocialBindingFailed extends EventPath {

            public static final SocialBindingFailed INSTANCE = new SocialBindingFailed();

            private SocialBindingFailed() {
                super(SocialBindingEvent.INSTANCE, "failed");
            }
        }

        public static final class SocialBindingShowActivity extends EventPath {

            public static final SocialBindingShowActivity INSTANCE = new SocialBindingShowActivity();

            private SocialBindingShowActivity() {
                super(SocialBindingEvent.INSTANCE, "show_activity");
            }
        }

        public static final class SocialBindingStarted extends EventPath {

            public static final SocialBindingStarted INSTANCE = new SocialBindingStarted();

            private SocialBindingStarted() {
                super(SocialBindingEvent.INSTANCE, "started");
            }
        }

        public static final class SocialBindingSuccess extends EventPath {

            public static final SocialBindingSuccess INSTANCE = new SocialBindingSuccess();

            private SocialBindingSuccess() {
                super(SocialBindingEvent.INSTANCE, "success");
            }
        }

        private SocialBindingEvent() {
            super(SocialEvent.INSTANCE, "binding");
        }
    }

    /**
     * Auth branch; besides six direct leaves it holds the native sub-branch.
     */
    public static final class SocialAuthEvent extends EventPath {

        public static final SocialAuthEvent INSTANCE = new SocialAuthEvent();

        /**
         * This sub-branch sits one level deeper than the other leaves: social, auth, native, then
         * its own leaf.
         */
        public static final class SocialAuthNative extends EventPath {

            public static final SocialAuthNative INSTANCE = new SocialAuthNative();

            public static final class SocialAuthNativeCancelled extends EventPath {

                public static final SocialAuthNativeCancelled INSTANCE = new SocialAuthNativeCancelled();

                private SocialAuthNativeCancelled() {
                    // The parent is SocialAuthNative, not SocialAuthEvent, so this is a different
                    // path from SocialAuthCancelled.
                    super(SocialAuthNative.INSTANCE, "cancelled");
                }
            }

            public static final class SocialAuthNativeFailed extends EventPath {

                public static final SocialAuthNativeFailed INSTANCE = new SocialAuthNativeFailed();

                private SocialAuthNativeFailed() {
                    super(SocialAuthNative.INSTANCE, "failed");
                }
            }

            public static final class SocialAuthNativeNotSupported extends EventPath {

                public static final SocialAuthNativeNotSupported INSTANCE = new SocialAuthNativeNotSupported();

                private SocialAuthNativeNotSupported() {
                    // not_supported exists only under native; the binding and plain auth branches
                    // have no such leaf.
                    super(SocialAuthNative.INSTANCE, "not_supported");
                }
            }

            private SocialAuthNative() {
                // Native hangs off the auth branch, not the root.
                super(SocialAuthEvent.INSTANCE, "native");
            }
        }

        public static final class SocialAuthActivityResult extends EventPath {

            public static final SocialAuthActivityResult INSTANCE = new SocialAuthActivityResult();

            private SocialAuthActivityResult() {
                // Same segment as the binding branch's activity_result, told apart only by its
                // parent.
                super(SocialAuthEvent.INSTANCE, "activity_result");
            }
        }

        public static final class SocialAuthCancelled extends EventPath {

            public static final SocialAuthCancelled INSTANCE = new SocialAuthCancelled();

            private SocialAuthCancelled() {
                super(SocialAuthEvent.INSTANCE, "cancelled");
            }
        }

        public static final class SocialAuthFailed extends EventPath {

            public static final SocialAuthFailed INSTANCE = new SocialAuthFailed();

            private SocialAuthFailed() {
                super(SocialAuthEvent.INSTANCE, "failed");
            }
        }

        public static final class SocialAuthShowActivity extends EventPath {

            public static final SocialAuthShowActivity INSTANCE = new SocialAuthShowActivity();

            private SocialAuthShowActivity() {
                super(SocialAuthEvent.INSTANCE, "show_activity");
            }
        }

        public static final class SocialAuthStarted extends EventPath {

            public static final SocialAuthStarted INSTANCE = new SocialAuthStarted();

            private SocialAuthStarted() {
                super(SocialAuthEvent.INSTANCE, "started");
            }
        }

        public static final class SocialAuthSuccess extends EventPath {

            public static final SocialAuthSuccess INSTANCE = new SocialAuthSuccess();

            private SocialAuthSuccess() {
                super(SocialAuthEvent.INSTANCE, "success");
            }
        }

        private SocialAuthEvent() {
            // The auth branch is attached to the root singleton.
            super(SocialEvent.INSTANCE, "auth");
        }
    }

    private SocialEvent() {
        // Root, built with a null parent.
        super(null, "social");
    }
}
