package res;

import com.midalor.skazbuka.R;

/**
 * Layouts of the purchase scenario screens, from the app's R.
 */
public abstract class LayoutIds {
    public static final int selreliaScenario = R.layout.selrelia_scenario_activity;
}
