package app.res;

import com.midalor.skazbuka.R;

/**
 * Containers of the silent payment screen (layout silent_norle_rel_fragment), from the app's R.
 */
public abstract class ContainerIds {
    public static final int webViewContainer = R.id.silent_web_view_container;
    public static final int loadingView = R.id.silent_loading_view;
}
