/*
 * Event-name tree for credential manager outcomes. The root credential_manager has a failed leaf
 * and a success node, and success splits further into request and save leaves. Every node is a
 * singleton whose constructor names its direct parent, so the two success leaves point to
 * CredentialManagerSuccess.INSTANCE, not to the root.
 */
package com.yandex.passport.internal.report;

public final class CredentialManager extends EventPath {
    public static final CredentialManager INSTANCE = new CredentialManager();

    /**
     * Failed is a leaf; only the success branch distinguishes request from save.
     */
    public static final class CredentialManagerFailed extends EventPath {
        public static final CredentialManagerFailed INSTANCE = new CredentialManagerFailed();

        private CredentialManagerFailed() {
            super(CredentialManager.INSTANCE, "failed");
        }
    }

    public static final class CredentialManagerSuccess extends EventPath {
        public static final CredentialManagerSuccess INSTANCE = new CredentialManagerSuccess();

        public static final class CredentialManagerSuccessRequest extends EventPath {
            public static final CredentialManagerSuccessRequest INSTANCE = new CredentialManagerSuccessRequest();

            private CredentialManagerSuccessRequest() {
                super(CredentialManagerSuccess.INSTANCE, "request");
            }
        }

        public static final class CredentialManagerSuccessSave extends EventPath {
            public static final CredentialManagerSuccessSave INSTANCE = new CredentialManagerSuccessSave();

            private CredentialManagerSuccessSave() {
                super(CredentialManagerSuccess.INSTANCE, "save");
            }
        }

        private CredentialManagerSuccess() {
            super(CredentialManager.INSTANCE, "success");
        }
    }

    private CredentialManager() {
        // root path without a parent
        super(null, "credential_manager");
    }
}
