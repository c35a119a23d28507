/*
 * Event-name tree for the bouncer flow, rooted at a parentless singleton named safe_bouncer. The
 * root has five children: activity, fallback, renderer and roundabout are branch nodes with their
 * own leaves, and perf is a leaf directly under the root. Every node is a singleton whose
 * constructor passes its direct parent's INSTANCE and a segment name to EventPath. Initializing a
 * leaf class first initializes its branch and then the root, so each parent is set before its
 * children read it.
 */
package com.yandex.passport.internal.report;

public final class SafeBouncer extends EventPath {
    public static final SafeBouncer INSTANCE = new SafeBouncer();

    public static final class SafeBouncerActivity extends EventPath {
        public static final SafeBouncerActivity INSTANCE = new SafeBouncerActivity();

        /**
         * Activity lifecycle leaves are bind, on_create, on_destroy and recreate, all with
         * SafeBouncerActivity.INSTANCE as parent.
         */
        public static final class SafeBouncerActivityBind extends EventPath {
            public static final SafeBouncerActivityBind INSTANCE = new SafeBouncerActivityBind();

            private SafeBouncerActivityBind() {
                super(SafeBouncerActivity.INSTANCE, "bind");
            }
        }

        public static final class SafeBouncerActivityOnCreate extends EventPath {
            public static final SafeBouncerActivityOnCreate INSTANCE = new SafeBouncerActivityOnCreate();

            private SafeBouncerActivityOnCreate() {
                super(SafeBouncerActivity.INSTANCE, "on_create");
            }
        }

        public static final class SafeBouncerActivityOnDestroy extends EventPath {
            public static final SafeBouncerActivityOnDestroy INSTANCE = new SafeBouncerActivityOnDestroy();

            private SafeBouncerActivityOnDestroy() {
                super(SafeBouncerActivity.INSTANCE, "on_destroy");
            }
        }

        public static final class SafeBouncerActivityRecreate extends EventPath {
            public static final SafeBouncerActivityRecreate INSTANCE = new SafeBouncerActivityRecreate();

            private SafeBouncerActivityRecreate() {
                super(SafeBouncerActivity.INSTANCE, "recreate");
            }
        }

        private SafeBouncerActivity() {
            super(SafeBouncer.INSTANCE, "activity");
        }
    }

    /**
     * Fallback carries launch, result and failed leaves; result and failed are siblings, so a
     * failure is not nested under a result.
     */
    public static final class SafeBouncerFallback extends EventPath {
        public static final SafeBouncerFallback INSTANCE = new SafeBouncerFallback();

        public static final class SafeBouncerFallbackFailed extends EventPath {
            public static final SafeBouncerFallbackFailed INSTANCE = new SafeBouncerFallbackFailed();

            private SafeBouncerFallbackFailed() {
                super(SafeBouncerFallback.INSTANCE, "failed");
            }
        }

        public static final class SafeBouncerFallbackLaunch extends EventPath {
            public static final SafeBouncerFallbackLaunch INSTANCE = new SafeBouncerFallbackLaunch();

            private SafeBouncerFallbackLaunch() {
                super(SafeBouncerFallback.INSTANCE, "launch");
            }
        }

        public static final class SafeBouncerFallbackResult extends EventPath {
            public static final SafeBouncerFallbackResult INSTANCE = new SafeBouncerFallbackResult();

            private SafeBouncerFallbackResult() {
                super(SafeBouncerFallback.INSTANCE, "result");
            }
        }

        private SafeBouncerFallback() {
            super(SafeBouncer.INSTANCE, "fallback");
        }
    }

    /**
     * Perf is the only child of the root with no leaves of its own.
     */
    public static final class SafeBouncerPerf extends EventPath {
        public static final SafeBouncerPerf INSTANCE = new SafeBouncerPerf();

        private SafeBouncerPerf() {
            super(SafeBouncer.INSTANCE, "perf");
        }
    }

    public static final class SafeBouncerRenderer extends EventPath {
        public static final SafeBouncerRenderer INSTANCE = new SafeBouncerRenderer();

        /**
         * The renderer branch holds a single leaf, render.
         */
        public static final class SafeBouncerRenderRender extends EventPath {
            public static final SafeBouncerRenderRender INSTANCE = new SafeBouncerRenderRender();

            private SafeBouncerRenderRender() {
                super(SafeBouncerRenderer.INSTANCE, "render");
            }
        }

        private SafeBouncerRenderer() {
            super(SafeBouncer.INSTANCE, "renderer");
        }
    }

    public static final class SafeBouncerRoundabout extends EventPath {
        public static final SafeBouncerRoundabout INSTANCE = new SafeBouncerRoundabout();

        /**
         * Roundabout has bind, show and hide leaves; bind also appears under activity, and the
         * different parents keep the two events apart.
         */
        public static final class SafeBouncerRoundaboutBind extends EventPath {
            public static final SafeBouncerRoundaboutBind INSTANCE = new SafeBouncerRoundaboutBind();

            private SafeBouncerRoundaboutBind() {
                super(SafeBouncerRoundabout.INSTANCE, "bind");
            }
        }

        public static final class SafeBouncerRoundaboutHide extends EventPath {
            public static final SafeBouncerRoundaboutHide INSTANCE = new SafeBouncerRoundaboutHide();

            private SafeBouncerRoundaboutHide() {
                super(SafeBouncerRoundabout.INSTANCE, "hide");
            }
        }

        public static final class SafeBouncerRoundaboutShow extends EventPath {
            public static final SafeBouncerRoundaboutShow INSTANCE = new SafeBouncerRoundaboutShow();

            private SafeBouncerRoundaboutShow() {
                super(SafeBouncerRoundabout.INSTANCE, "show");
            }
        }

        private SafeBouncerRoundabout() {
            super(SafeBouncer.INSTANCE, "roundabout");
        }
    }

    /**
     * The root's class initialization references no child, which is what lets children read
     * INSTANCE without seeing null.
     */
    private SafeBouncer() {
        // root path without a parent
        super(null, "safe_bouncer");
    }
}
