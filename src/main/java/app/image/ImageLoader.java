/*
 * Image-loading contract in which implementers supply preview and bitmap loads, each returning a
 * task. By default a loader reports itself enabled, and both position-taking variants drop the
 * position and delegate to those two loads.
 */
package app.image;

public interface ImageLoader {
    ImageLoadingTask loadPreview(String url, ImageListener listener);
    ImageLoadingTask loadBitmap(String url, ImageListener listener);
    default Boolean isDisabled() {
        return Boolean.valueOf(false);
    }

    default ImageLoadingTask loadPreviewAt(String url, ImageListener listener, int position) {
        return loadPreview(url, listener);
    }

    default ImageLoadingTask load(String url, ImageListener listener, int position) {
        return loadBitmap(url, listener);
    }

}
