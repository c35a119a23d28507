/*
 * Declares one integer resource id as a static field in a nested holder class; neither class can
 * be instantiated.
 */
package com.yandex.pulse;

public final class ResourceIds {

    @SuppressWarnings("unused")
    public static final class integer {
        public static int me_min_screen_width_bucket = 2131427403;
        private integer() { }
    }

    private ResourceIds() {

    }
}
