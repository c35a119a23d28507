/*
 * Builds a three-level event tree: the "phonish" root, its "upgrade" child, and six leaves under
 * upgrade for the steps and outcomes of that flow. Every node is a singleton with a private
 * constructor. Each constructor passes its parent's INSTANCE with one name segment, so a leaf's
 * chain reads phonish, upgrade, then its own name.
 */
package com.yandex.passport.internal.report;

public final class PhonishEvent extends EventPath {

    public static final PhonishEvent INSTANCE = new PhonishEvent();

    /**
     * Middle node; its leaves pass PhonishUpgradeEvent.INSTANCE as parent, not the root.
     */
    public static final class PhonishUpgradeEvent extends EventPath {

        public static final PhonishUpgradeEvent INSTANCE = new PhonishUpgradeEvent();

        public static final class PhonishUpgradeFailed extends EventPath {

            public static final PhonishUpgradeFailed INSTANCE = new PhonishUpgradeFailed();

            private PhonishUpgradeFailed() {
                // Touching the parent INSTANCE initializes PhonishUpgradeEvent, which in turn
                // initializes PhonishEvent, so the whole chain exists before this leaf.
                super(PhonishUpgradeEvent.INSTANCE, "failed");
            }
        }

        public static final class PhonishUpgradeOpenEnterPhone extends EventPath {

            public static final PhonishUpgradeOpenEnterPhone INSTANCE = new PhonishUpgradeOpenEnterPhone();

            private PhonishUpgradeOpenEnterPhone() {
                super(PhonishUpgradeEvent.INSTANCE, "open_enter_phone");
            }
        }

        public static final class PhonishUpgradeOpenEnterName extends EventPath {

            public static final PhonishUpgradeOpenEnterName INSTANCE = new PhonishUpgradeOpenEnterName();

            private PhonishUpgradeOpenEnterName() {
                super(PhonishUpgradeEvent.INSTANCE, "open_enter_name");
            }
        }

        public static final class PhonishUpgradeSendSms extends EventPath {

            public static final PhonishUpgradeSendSms INSTANCE = new PhonishUpgradeSendSms();

            private PhonishUpgradeSendSms() {
                super(PhonishUpgradeEvent.INSTANCE, "send_sms");
            }
        }

        public static final class PhonishUpgradeStart extends EventPath {

            public static final PhonishUpgradeStart INSTANCE = new PhonishUpgradeStart();

            private PhonishUpgradeStart() {
                // The segment is "start_upgrade", not "start" as the class name might suggest.
                super(PhonishUpgradeEvent.INSTANCE, "start_upgrade");
            }
        }

        public static final class PhonishUpgradeSuccess extends EventPath {

            public static final PhonishUpgradeSuccess INSTANCE = new PhonishUpgradeSuccess();

            private PhonishUpgradeSuccess() {
                super(PhonishUpgradeEvent.INSTANCE, "success");
            }
        }

        private PhonishUpgradeEvent() {
            // This is the only node here whose parent is the root singleton.
            super(PhonishEvent.INSTANCE, "upgrade");
        }
    }

    private PhonishEvent() {
        // The root passes null as parent.
        super(null, "phonish");
    }
}
