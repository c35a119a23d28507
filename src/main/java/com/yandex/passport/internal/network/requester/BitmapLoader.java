/*
 * Loads images by URL string as asynchronous tasks. Images are served from a size-bounded
 * in-memory cache when present, and otherwise downloaded over OkHttp and decoded with
 * BitmapFactory. load goes through loadFromCache, which falls back to downloadBitmap when the
 * cache lookup yields null and stores the decoded result under the same string key.
 */
package com.yandex.passport.internal.network.requester;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yandex.passport.common.web.WebHeaders;
import com.yandex.passport.legacy.lx.AsyncTasks;

import collection.LruCache;

import net.jalvovia.core.Request;

import okhttp3.OkHttpClient;

public class BitmapLoader {
    private final LruCache bitmapCache;
    private final OkHttpClient httpClient;

    public BitmapLoader(OkHttpClient httpClient) {
        // Cache is bounded by the total byte size of the bitmaps (4 MiB).
        bitmapCache = new LruCache(4194304) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return bitmapSize((String) key, (Bitmap) value);
            }

            protected int bitmapSize(String key, Bitmap bitmap) {
                // Size counts bytes per row times height. A bitmap 100 rows high with 400 bytes
                // per row weighs 40,000 bytes, so about 104 of them fill the 4,194,304-byte
                // budget.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        this.httpClient = httpClient;
    }

    private AsyncTasks loadFromCache(String str) {
        return AsyncTasks.from(() -> (Bitmap) bitmapCache.d(str)).flatMap(cached -> {
            Bitmap bitmap = (Bitmap) cached;
            if (bitmap == null) {
                return downloadBitmap(str).doOnResult(loaded -> {
                    // decodeByteArray yields null for bytes it cannot decode. Such results are not
                    // cached, so the next load for that key tries the download again.
                    if (loaded != null) {
                        bitmapCache.put(str, (Bitmap) loaded);
                    }
                });
            }
            return AsyncTasks.from(() -> bitmap);
        });
    }

    private AsyncTasks downloadBitmap(String str) {
        return AsyncTasks.from(() -> {
            Request request = new Request.Builder().l(str).a("User-Agent", WebHeaders.USER_AGENT).build();
            return httpClient.newCall(request).execute().a().b();
        }).map(data -> {
            byte[] bytes = (byte[]) data;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        });
    }

    public AsyncTasks load(String str) {
        return loadFromCache(str);
    }
}
