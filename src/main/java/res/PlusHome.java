package res;

import com.midalor.skazbuka.R;

/**
 * Sizes of the Plus home panel's daily shortcut views (GiftProgressView, DailyServicesView), from the app's R.
 */
public abstract class PlusHome {
    public static final int error = R.dimen.home_gift_progress_height;
    public static final int hint = R.dimen.home_gift_progress_dot_size;
    public static final int footnote = R.dimen.home_gift_progress_padding;
    public static final int button = R.dimen.home_daily_services_outline;
    public static final int title = R.dimen.home_daily_services_image_size;
    public static final int subtitle = R.dimen.home_daily_services_overlap;
}
