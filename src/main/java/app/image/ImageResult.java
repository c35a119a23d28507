/*
 * Immutable record of one loaded image: a bitmap, optional encoded bytes, a uri and a source. The
 * three-argument constructor leaves the bytes null.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImageResult {
    private final Bitmap bitmap;
    private final byte[] bytes;
    private final Uri uri;
    private final ImageSource source;

    public ImageResult(Bitmap bitmap, Uri uri, ImageSource source) {
        this(bitmap, null, uri, source);
    }
    public ImageResult(Bitmap bitmap, byte[] bytes, Uri uri, ImageSource source) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.source = source;
    }
    public Bitmap getBitmap() {
        return this.bitmap;
    }
    public byte[] getBytes() {
        return this.bytes;
    }
    public Uri getUri() {
        return this.uri;
    }
    public ImageSource getSource() {
        return this.source;
    }

    /**
     * Two results are equal when their bitmaps are equal, their sources are the same reference,
     * and their uris are either both null or equal. Bytes take no part, which matches hashCode.
     * Both this method and hashCode expect a non-null bitmap and source.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        if (!this.bitmap.equals(((ImageResult)other).getBitmap()))
            return false;
        if (this.source != ((ImageResult)other).getSource())
            return false;
        Uri uri1 = ((ImageResult)other).getUri();
        Uri uri2 = this.uri;
        if (uri2 != null)
            return uri2.equals(uri1);
        return (uri1 == null);
    }

    @Override
    public int hashCode() {
        int i = this.bitmap.hashCode();
        int j = this.source.hashCode();
        Uri uri = this.uri;
        int k = 0;
        if (uri != null)
            k = uri.hashCode();
        // For example, a bitmap hash of 2, a source hash of 3 and a null uri give (2*31+3)*31+0 =
        // 2015. Large hashes wrap silently in int arithmetic.
        return (i * 31 + j) * 31 + k;
    }
}
