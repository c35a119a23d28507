/*
 * Fixed event paths for the suggested-language flow, each a singleton with a private constructor
 * so no other instances exist.
 */
package com.yandex.passport.internal.report;

/**
 * Root of the suggested_language events, with leaves started, success and failure.
 */
public final class SuggestedLanguageEvent extends EventPath {

    public static final SuggestedLanguageEvent INSTANCE = new SuggestedLanguageEvent();

    public static final class SuggestedLanguageStarted extends EventPath {

        public static final SuggestedLanguageStarted INSTANCE = new SuggestedLanguageStarted();

        private SuggestedLanguageStarted() {
            // Leaves pass the root INSTANCE; reading it initializes the root class first.
            super(SuggestedLanguageEvent.INSTANCE, "started");
        }
    }

    public static final class SuggestedLanguageSuccess extends EventPath {

        public static final SuggestedLanguageSuccess INSTANCE = new SuggestedLanguageSuccess();

        private SuggestedLanguageSuccess() {
            super(SuggestedLanguageEvent.INSTANCE, "success");
        }
    }

    public static final class SuggestedLanguageFailure extends EventPath {

        public static final SuggestedLanguageFailure INSTANCE = new SuggestedLanguageFailure();

        private SuggestedLanguageFailure() {
            // The segment is "failure", not "failed" as in several other event trees.
            super(SuggestedLanguageEvent.INSTANCE, "failure");
        }
    }

    private SuggestedLanguageEvent() {
        // Root of this tree, built with a null parent.
        super(null, "suggested_language");
    }
}
