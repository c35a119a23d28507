package loadingres;

import com.midalor.skazbuka.R;

/**
 * Layouts of the pay screens' loading views, from the app's R.
 */
public abstract class LoadingIds {
    public static final int silentLoading = R.layout.silent_loading;
}
