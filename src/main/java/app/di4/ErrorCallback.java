package app.di4;

import kotlin.jvm.functions.Function1;

public interface ErrorCallback {
    /**
     * Function1 is used as a raw type here, so its argument and result types go unchecked.
     */
    void onError(Function1 callback);
}
