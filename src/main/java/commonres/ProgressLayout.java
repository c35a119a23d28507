package commonres;

import com.midalor.skazbuka.R;

/**
 * The pay progress view's layout, from the app's R.
 */
public abstract class ProgressLayout {
    public static int progress = R.layout.pay_progress;
}
