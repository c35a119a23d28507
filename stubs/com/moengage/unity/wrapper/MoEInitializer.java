// Stand-in for the push SDK's Unity wrapper (com.moengage, not served by the registries):
// initialising keeps the context and builder it is handed, as the started SDK's settings.
package com.moengage.unity.wrapper;

import android.content.Context;

import com.moengage.core.MoEngage;

public final class MoEInitializer {
    private static Context context;
    private static MoEngage.Builder builder;

    private MoEInitializer() {
    }

    public static void initialize(Context context, MoEngage.Builder builder) {
        MoEInitializer.context = context;
        MoEInitializer.builder = builder;
    }

    /** The settings the SDK was started with, or null before initialize. */
    public static MoEngage.Builder getStartedWith() {
        return builder;
    }

    public static Context getContext() {
        return context;
    }
}
