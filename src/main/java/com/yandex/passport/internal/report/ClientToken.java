/*
 * Three-level event-name tree for client tokens: the root client_token, its child token_received,
 * and under that the two outcome leaves error and success. Each level is a singleton whose
 * constructor passes the next level up to EventPath, so the leaves hang off
 * ClientTokenReceived.INSTANCE rather than the root.
 */
package com.yandex.passport.internal.report;

public final class ClientToken extends EventPath {
    public static final ClientToken INSTANCE = new ClientToken();

    public static final class ClientTokenReceived extends EventPath {
        public static final ClientTokenReceived INSTANCE = new ClientTokenReceived();

        /**
         * Initializing a leaf class first initializes ClientTokenReceived and then ClientToken.
         */
        public static final class ClientTokenReceivedError extends EventPath {
            public static final ClientTokenReceivedError INSTANCE = new ClientTokenReceivedError();

            private ClientTokenReceivedError() {
                super(ClientTokenReceived.INSTANCE, "error");
            }
        }

        public static final class ClientTokenReceivedSuccess extends EventPath {
            public static final ClientTokenReceivedSuccess INSTANCE = new ClientTokenReceivedSuccess();

            private ClientTokenReceivedSuccess() {
                super(ClientTokenReceived.INSTANCE, "success");
            }
        }

        private ClientTokenReceived() {
            super(ClientToken.INSTANCE, "token_received");
        }
    }

    private ClientToken() {
        // root path without a parent
        super(null, "client_token");
    }
}
