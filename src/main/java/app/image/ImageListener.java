/*
 * Image-loading callbacks; each hook is empty, so a subclass overrides only the events it needs.
 */
package app.image;

import android.graphics.drawable.PictureDrawable;

public abstract class ImageListener {
    public void onStart() {}
    public void onImage(ImageResult result) {}
    public void onDrawable(PictureDrawable drawable) {}
}
