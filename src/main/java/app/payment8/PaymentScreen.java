package app.payment8;

import payment.MethodName;

import android.net.Uri;

import java.util.List;

/**
 * Progress is shown and hidden by separate calls, and nothing in this interface pairs them.
 */
public interface PaymentScreen {
    void close();

    void hideProgress();

    void openUrl(Uri uri);

    void showError(MethodName methodName);

    void showMessage(String str);

    void showProgress();

    void showRedirect(Uri uri, List<String> list);
}
