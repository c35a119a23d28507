package app.di4;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ErrorCallback {
    /**
     * The callback is given the view it concerns.
     */
    void onError(Function1<? super View, Unit> callback);
}
