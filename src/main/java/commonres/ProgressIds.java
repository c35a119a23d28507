package commonres;

import com.midalor.skazbuka.R;

/**
 * View ids of the pay progress view's layout, from the app's R.
 */
public abstract class ProgressIds {
    public static int progressBar = R.id.pay_progress_bar;
}
