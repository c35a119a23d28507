package app.payment8;

import payment.MethodName;

import android.net.Uri;

import java.util.List;

/**
 * Progress is shown and hidden by separate calls, and nothing in this interface pairs them.
 */
public interface PaymentScreen {
    /** The card binding screen, as the analytics events name it. */
    String CARD_BIND = "card_bind";

    void close();

    void hideProgress();

    void openUrl(Uri uri);

    void showError(MethodName methodName);

    void showMessage(String str);

    void showProgress();

    void showRedirect(Uri uri, List<String> list);
}
