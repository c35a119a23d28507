package payment

import com.yandex.xplat.common.FileStore
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.TextEncoding
import com.yandex.xplat.common.Promises

class ResponseStore(
    private val fs: FileStore,
    private val paths: FeatureFlagsPaths,
    private val serializer: JsonCodec
) : Mapper {
    /**
     * Serialization runs first, so a failure there leaves the file system untouched. The directory
     * is ensured before the write so the file's parent exists.
     */
    override fun map(storeRawResponse: JsonValue): Promise<Unit> {
        return Promises.toPromise(serializer.serialize(storeRawResponse)).flatThen { content ->
            // FileStore.ensureDirectory creates the directory when nothing is there.
            fs.ensureDirectory(paths.flagsFolderPath).flatThen {
                fs.writeFile(paths.pendingFeatureFlagsConfigPath, content, TextEncoding.Utf8, true)
            }
        }
    }
}
