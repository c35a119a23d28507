package app.insets;

import kotlin.jvm.functions.Function1;

public interface PaymentSheetCallbacks {
    void subscribe(InsetsStrategy strategy, Function1 listener);

     /**
      * Receives the progress flag and either an accepted or a rejected outcome.
      */
     interface Listener {
        void onProgressChanged(boolean inProgress);

        void onAccepted();

        void onRejected();
    }
}
