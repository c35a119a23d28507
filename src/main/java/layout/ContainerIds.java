package layout;

import com.midalor.skazbuka.R;

/**
 * Containers of the purchase scenario screen, from the app's R.
 */
public abstract class ContainerIds {
    public static final int fragmentContainer = R.id.selrelia_fragment_container;
}
