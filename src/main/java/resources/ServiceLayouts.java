package resources;

import com.midalor.skazbuka.R;

/**
 * Layouts of the home service sheet, from the app's R.
 */
public abstract class ServiceLayouts {
    public static int serviceCommonItem = R.layout.uikit_service_common_item;
}
