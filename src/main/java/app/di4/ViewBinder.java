/*
 * One-method interface that accepts an Android View for binding.
 */
package app.di4;

import android.view.View;

public interface ViewBinder {
    void bind(View view);
}
