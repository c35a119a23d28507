package app.res;

import com.midalor.skazbuka.R;

/**
 * Layout ids shared by the kit's lists, from the app's R.
 */
public abstract class SharedLayoutIds {
    // the row a list shows when its search finds nothing
    public static int emptyResult = R.layout.sbp_empty_result;
}
