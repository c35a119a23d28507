package resources;

import com.midalor.skazbuka.R;

/**
 * View ids of the home service sheet row (ServiceCommonItem), from the app's R.
 */
public abstract class ServiceIds {
    public static int title = R.id.uikit_service_title;

    public static int description = R.id.uikit_service_description;
}
