package app.resources;

import com.midalor.skazbuka.R;

/**
 * Resource ids the shortcut plug-in falls back to.
 */
public abstract class ResourceIds {

    /** Icon of a pinned shortcut whose icon file is missing. */
    public static int defaultIcon = R.drawable.default_icon;
}
