/*
 * Defines the "qr_without_qr" event root with one leaf, "processing_started", each exposed as a
 * singleton INSTANCE.
 */
package com.yandex.passport.internal.report;

public final class QrWithoutQrEvent extends EventPath {

    public static final QrWithoutQrEvent INSTANCE = new QrWithoutQrEvent();

    public static final class QrWithoutQrProcessingStarted extends EventPath {

        public static final QrWithoutQrProcessingStarted INSTANCE = new QrWithoutQrProcessingStarted();

        private QrWithoutQrProcessingStarted() {
            // Passes the root INSTANCE as parent.
            super(QrWithoutQrEvent.INSTANCE, "processing_started");
        }
    }

    private QrWithoutQrEvent() {
        super(null, "qr_without_qr");
    }
}
