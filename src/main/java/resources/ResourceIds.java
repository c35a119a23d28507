package resources;

import com.midalor.skazbuka.R;

/**
 * Values the purchase scenario reads from the app's resources.
 */
public abstract class ResourceIds {
    /** The content scale factor (a float), read by FloatResolver. */
    public static int floatValue = R.dimen.selrelia_content_scale_factor;
}
