/*
 * Event-name tree for managing devices. The root managing_plus_devices has two branch nodes,
 * adding and show_managing, and every event leaf sits one level below one of them: adding carries
 * started, finished and failed, and show_managing carries started, closed and removed_device. Each
 * node is a singleton whose constructor passes its direct parent's INSTANCE and its segment to
 * EventPath. A leaf's class initialization first runs its branch's, which first runs the root's,
 * so each parent is set before a child uses it.
 */
package com.yandex.passport.internal.report;

public final class ManagingPlusDevices extends EventPath {
    public static final ManagingPlusDevices INSTANCE = new ManagingPlusDevices();

    public static final class ManagingPlusDevicesAdding extends EventPath {
        public static final ManagingPlusDevicesAdding INSTANCE = new ManagingPlusDevicesAdding();

        /**
         * Three lifecycle leaves hang under adding; failed and finished are siblings, and both are
         * reached only through this branch.
         */
        public static final class ManagingPlusDevicesAddingFailed extends EventPath {
            public static final ManagingPlusDevicesAddingFailed INSTANCE = new ManagingPlusDevicesAddingFailed();

            private ManagingPlusDevicesAddingFailed() {
                super(ManagingPlusDevicesAdding.INSTANCE, "failed");
            }
        }

        public static final class ManagingPlusDevicesAddingFinished extends EventPath {
            public static final ManagingPlusDevicesAddingFinished INSTANCE = new ManagingPlusDevicesAddingFinished();

            private ManagingPlusDevicesAddingFinished() {
                super(ManagingPlusDevicesAdding.INSTANCE, "finished");
            }
        }

        public static final class ManagingPlusDevicesAddingStarted extends EventPath {
            public static final ManagingPlusDevicesAddingStarted INSTANCE = new ManagingPlusDevicesAddingStarted();

            private ManagingPlusDevicesAddingStarted() {
                super(ManagingPlusDevicesAdding.INSTANCE, "started");
            }
        }

        private ManagingPlusDevicesAdding() {
            super(ManagingPlusDevices.INSTANCE, "adding");
        }
    }

    public static final class ManagingPlusDevicesShowManaging extends EventPath {
        public static final ManagingPlusDevicesShowManaging INSTANCE = new ManagingPlusDevicesShowManaging();

        public static final class ManagingPlusDevicesShowManagingClosed extends EventPath {
            public static final ManagingPlusDevicesShowManagingClosed INSTANCE = new ManagingPlusDevicesShowManagingClosed();

            private ManagingPlusDevicesShowManagingClosed() {
                super(ManagingPlusDevicesShowManaging.INSTANCE, "closed");
            }
        }

        /**
         * Device removal is an event inside the managing-screen branch, so its parent is
         * ManagingPlusDevicesShowManaging rather than the root.
         */
        public static final class ManagingPlusDevicesRemovedDevice extends EventPath {
            public static final ManagingPlusDevicesRemovedDevice INSTANCE = new ManagingPlusDevicesRemovedDevice();

            private ManagingPlusDevicesRemovedDevice() {
                super(ManagingPlusDevicesShowManaging.INSTANCE, "removed_device");
            }
        }

        /**
         * The segment started also appears under adding; the different parent nodes tell the two
         * apart.
         */
        public static final class ManagingPlusDevicesShowManagingStarted extends EventPath {
            public static final ManagingPlusDevicesShowManagingStarted INSTANCE = new ManagingPlusDevicesShowManagingStarted();

            private ManagingPlusDevicesShowManagingStarted() {
                super(ManagingPlusDevicesShowManaging.INSTANCE, "started");
            }
        }

        private ManagingPlusDevicesShowManaging() {
            super(ManagingPlusDevices.INSTANCE, "show_managing");
        }
    }

    private ManagingPlusDevices() {
        // root path without a parent
        super(null, "managing_plus_devices");
    }
}
