/*
 * Receives either the ScreenType that was selected or a dismissal notice.
 */
package payment.success;

public interface FlowListener {
    void onScreenSelected(ScreenType screenType);

    void onDismiss();
}
