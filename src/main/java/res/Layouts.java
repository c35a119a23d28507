package res;

import com.midalor.skazbuka.R;

/**
 * Layouts of the web view kit (com.yandex.plus.webview), from the app's R.
 */
public abstract class Layouts {
    public static int webViewContainer = R.layout.plus_web_view_container;
}
