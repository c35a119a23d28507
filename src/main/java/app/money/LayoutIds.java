package app.money;

import com.midalor.skazbuka.R;

/**
 * Layout ids of the SBP bank list rows (app.apps.adapter.AppListAdapter), from the app's R.
 */
public abstract class LayoutIds {
    public static int appItem = R.layout.sbp_app_item;
}
