/*
 * Event-name tree for master token handling. The root master_token is a parentless singleton. Its
 * direct children are leaves for receiving (started, success, error), dropping and revoking (done
 * or failed), plus two branch nodes, quarantine and rotation, that hold their own leaves. Each
 * node's constructor passes its direct parent's INSTANCE and segment name to EventPath, so
 * quarantine and rotation leaves sit one level deeper. Initializing a leaf class first initializes
 * its parent chain up to the root, which keeps parent references set as long as no parent's static
 * setup touches a child.
 */
package com.yandex.passport.internal.report;

public final class MasterToken extends EventPath {
    public static final MasterToken INSTANCE = new MasterToken();

    public static final class MasterTokenDropped extends EventPath {
        public static final MasterTokenDropped INSTANCE = new MasterTokenDropped();

        private MasterTokenDropped() {
            super(MasterToken.INSTANCE, "token_dropped");
        }
    }

    /**
     * Receive events are three flat siblings, token_received_started, token_received_success and
     * token_received_error, not children of a received node as in ClientToken.
     */
    public static final class MasterTokenReceivedError extends EventPath {
        public static final MasterTokenReceivedError INSTANCE = new MasterTokenReceivedError();

        private MasterTokenReceivedError() {
            super(MasterToken.INSTANCE, "token_received_error");
        }
    }

    public static final class MasterTokenQuarantine extends EventPath {
        public static final MasterTokenQuarantine INSTANCE = new MasterTokenQuarantine();

        /**
         * Quarantine has four leaves: add, remove, get_list and shared_preferences_is_null.
         */
        public static final class MasterTokenQuarantineAdd extends EventPath {
            public static final MasterTokenQuarantineAdd INSTANCE = new MasterTokenQuarantineAdd();

            private MasterTokenQuarantineAdd() {
                super(MasterTokenQuarantine.INSTANCE, "add");
            }
        }

        public static final class MasterTokenQuarantineGetList extends EventPath {
            public static final MasterTokenQuarantineGetList INSTANCE = new MasterTokenQuarantineGetList();

            private MasterTokenQuarantineGetList() {
                super(MasterTokenQuarantine.INSTANCE, "get_list");
            }
        }

        public static final class MasterTokenQuarantineRemove extends EventPath {
            public static final MasterTokenQuarantineRemove INSTANCE = new MasterTokenQuarantineRemove();

            private MasterTokenQuarantineRemove() {
                super(MasterTokenQuarantine.INSTANCE, "remove");
            }
        }

        public static final class MasterTokenQuarantineSharedPreferencesIsNull extends EventPath {
            public static final MasterTokenQuarantineSharedPreferencesIsNull INSTANCE = new MasterTokenQuarantineSharedPreferencesIsNull();

            private MasterTokenQuarantineSharedPreferencesIsNull() {
                super(MasterTokenQuarantine.INSTANCE, "shared_preferences_is_null");
            }
        }

        private MasterTokenQuarantine() {
            super(MasterToken.INSTANCE, "quarantine");
        }
    }

    public static final class MasterTokenReceivedSuccess extends EventPath {
        public static final MasterTokenReceivedSuccess INSTANCE = new MasterTokenReceivedSuccess();

        private MasterTokenReceivedSuccess() {
            super(MasterToken.INSTANCE, "token_received_success");
        }
    }

    /**
     * Revocation has a success leaf, token_revoked, and this failure sibling, and both attach to
     * the root.
     */
    public static final class MasterTokenRevokeFailed extends EventPath {
        public static final MasterTokenRevokeFailed INSTANCE = new MasterTokenRevokeFailed();

        private MasterTokenRevokeFailed() {
            super(MasterToken.INSTANCE, "token_revoke_failed");
        }
    }

    public static final class MasterTokenRevoked extends EventPath {
        public static final MasterTokenRevoked INSTANCE = new MasterTokenRevoked();

        private MasterTokenRevoked() {
            super(MasterToken.INSTANCE, "token_revoked");
        }
    }

    public static final class MasterTokenRotation extends EventPath {
        public static final MasterTokenRotation INSTANCE = new MasterTokenRotation();

        /**
         * Rotation has two leaves, started and get_new_token, both built with
         * MasterTokenRotation.INSTANCE as parent.
         */
        public static final class MasterTokenRotationGetNewToken extends EventPath {
            public static final MasterTokenRotationGetNewToken INSTANCE = new MasterTokenRotationGetNewToken();

            private MasterTokenRotationGetNewToken() {
                super(MasterTokenRotation.INSTANCE, "get_new_token");
            }
        }

        public static final class MasterTokenRotationStarted extends EventPath {
            public static final MasterTokenRotationStarted INSTANCE = new MasterTokenRotationStarted();

            private MasterTokenRotationStarted() {
                super(MasterTokenRotation.INSTANCE, "started");
            }
        }

        private MasterTokenRotation() {
            super(MasterToken.INSTANCE, "rotation");
        }
    }

    /**
     * This leaf is declared after the other receive leaves but shares their parent; declaration
     * order has no effect on the tree.
     */
    public static final class MasterTokenReceivedStarted extends EventPath {
        public static final MasterTokenReceivedStarted INSTANCE = new MasterTokenReceivedStarted();

        private MasterTokenReceivedStarted() {
            super(MasterToken.INSTANCE, "token_received_started");
        }
    }

    private MasterToken() {
        // root path without a parent
        super(null, "master_token");
    }
}
