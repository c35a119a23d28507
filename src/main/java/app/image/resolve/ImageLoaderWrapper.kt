/*
 * Wraps a supplied ImageLoader in ImageLoaderDelegate and runs every image URL through a chain of
 * mappers before forwarding each load call. Only isDisabled is forwarded without a URL to rewrite.
 */
package app.image.resolve

import app.image.ImageListener
import app.image.ImageLoader
import app.image.ImageLoadingTask
import imageloader.ImageLoaderDelegate

internal class ImageLoaderWrapper(providedImageLoader: ImageLoader) : ImageLoader {

    private val loader: ImageLoader = ImageLoaderDelegate(providedImageLoader)

    /**
     * Mappers run in list order, and each receives the previous one's output, so a mapper sees
     * URLs already rewritten by the mappers before it.
     */
    private val mappers = listOf(AssetUrlResolver())

    private fun applyMappers(url: String): String {
        var result = url
        for (mapper in mappers) {
            result = mapper.resolve(result)
        }
        return result
    }

    override fun loadBitmap(imageUrl: String, callback: ImageListener): ImageLoadingTask {
        return loader.loadBitmap(applyMappers(imageUrl), callback)
    }

    override fun loadPreview(imageUrl: String, callback: ImageListener): ImageLoadingTask {
        return loader.loadPreview(applyMappers(imageUrl), callback)
    }

    override fun isDisabled(): Boolean = loader.isDisabled()

    override fun loadPreviewAt(imageUrl: String, callback: ImageListener, position: Int): ImageLoadingTask {
        return loader.loadPreviewAt(applyMappers(imageUrl), callback, position)
    }

    override fun load(imageUrl: String, callback: ImageListener, position: Int): ImageLoadingTask {
        return loader.load(applyMappers(imageUrl), callback, position)
    }
}
