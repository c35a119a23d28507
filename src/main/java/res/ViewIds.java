package res;

import com.midalor.skazbuka.R;

/**
 * View ids of the web view kit (com.yandex.plus.webview), from the app's R.
 */
public abstract class ViewIds {
    public static int webView = R.id.plus_web_view;
}
