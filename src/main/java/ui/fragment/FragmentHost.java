/*
 * Operations a FragmentHost offers: detach handling, error and dialog display, a router,
 * per-Fragment lookup by Class, an event bus, the payment session and padding.
 */
package ui.fragment;

import androidx.fragment.app.Fragment;

import paymentapi.PaymentApi;
import app.money.EventBus;
import app.payment8.PaymentError;
import values.ParcelableValue;

public interface FragmentHost {
    
    void onDetach();
    
    void showError(PaymentError error);
    
    ChallengerResIdProvider getRouter();
    
    Object findOrCreate(Fragment fragment, Class type);
    
    EventBus getEventBus();
    
    PaymentApi getSession();
    
    void showDialog(ParcelableValue value, Integer firstId, Integer secondId);
    
    void setPadding(int horizontal, int vertical);
}
