package app.insets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PaymentSheetCallbacks {
    void subscribe(InsetsStrategy strategy, Function1<Listener, Unit> listener);

     /**
      * Receives the progress flag and either an accepted or a rejected outcome.
      */
     interface Listener {
        void onProgressChanged(boolean inProgress);

        void onAccepted();

        void onRejected();

        void includeDisplayCutout();

        /** Both system bars: the accepted (status bar) and the rejected (navigation bar) type. */
        default void includeSystemBars() {
            onAccepted();
            onRejected();
        }

        /** The type the error screen pads for: the accepted one. */
        default void paddingCallback() {
            onAccepted();
        }

        /** The type the error screen sets margins for: the rejected one. */
        default void marginCallback() {
            onRejected();
        }
    }
}
