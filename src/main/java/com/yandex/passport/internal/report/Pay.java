/*
 * Event-name tree for payment processing: a root singleton named pay with seven flat leaves
 * covering processing start, URL parsing success and error, account lookup success and failure,
 * and popup open and close. Each leaf's constructor passes Pay.INSTANCE and its segment to
 * EventPath. There are no intermediate nodes, so the two events of each outcome pair differ only
 * by their segment suffix.
 */
package com.yandex.passport.internal.report;

public final class Pay extends EventPath {
    public static final Pay INSTANCE = new Pay();

    /**
     * Every segment here begins with processing_, which is kept as part of each leaf name rather
     * than as a separate processing node.
     */
    public static final class PayProcessingParseUrlError extends EventPath {
        public static final PayProcessingParseUrlError INSTANCE = new PayProcessingParseUrlError();

        private PayProcessingParseUrlError() {
            super(Pay.INSTANCE, "processing_parse_url_error");
        }
    }

    public static final class PayProcessingClosePopup extends EventPath {
        public static final PayProcessingClosePopup INSTANCE = new PayProcessingClosePopup();

        private PayProcessingClosePopup() {
            super(Pay.INSTANCE, "processing_close_popup");
        }
    }

    public static final class PayProcessingGetAccountFailure extends EventPath {
        public static final PayProcessingGetAccountFailure INSTANCE = new PayProcessingGetAccountFailure();

        private PayProcessingGetAccountFailure() {
            super(Pay.INSTANCE, "processing_get_account_failure");
        }
    }

    public static final class PayProcessingGetAccountSuccess extends EventPath {
        public static final PayProcessingGetAccountSuccess INSTANCE = new PayProcessingGetAccountSuccess();

        private PayProcessingGetAccountSuccess() {
            super(Pay.INSTANCE, "processing_get_account_success");
        }
    }

    public static final class PayProcessingOpenPopup extends EventPath {
        public static final PayProcessingOpenPopup INSTANCE = new PayProcessingOpenPopup();

        private PayProcessingOpenPopup() {
            super(Pay.INSTANCE, "processing_open_popup");
        }
    }

    /**
     * Declaration order is not event order; started is declared near the end yet is a sibling like
     * the rest.
     */
    public static final class PayProcessingStarted extends EventPath {
        public static final PayProcessingStarted INSTANCE = new PayProcessingStarted();

        private PayProcessingStarted() {
            super(Pay.INSTANCE, "processing_started");
        }
    }

    public static final class PayProcessingParseUrlSuccess extends EventPath {
        public static final PayProcessingParseUrlSuccess INSTANCE = new PayProcessingParseUrlSuccess();

        private PayProcessingParseUrlSuccess() {
            super(Pay.INSTANCE, "processing_parse_url_success");
        }
    }

    private Pay() {
        // root path without a parent
        super(null, "pay");
    }
}
