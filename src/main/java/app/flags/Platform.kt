/*
 * Supplies the parsed flag configuration from a file store. fetch first copies the pending config
 * file over the activated one when the pending file exists. It then reads the activated file,
 * deserializes it as JSON and passes it to ConfigParser, with both steps run in order through
 * promise chaining.
 */
package app.flags

import com.yandex.xplat.common.FileStore
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonFormatter
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.PromiseFactory
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.StorageException

open class Platform(
    private val fs: FileStore,
    private val paths: FlagsCache,
    private val serializer: JsonCodec,
) : FlagStore {

    /**
     * Copies the bundled flags to the flags path if the bundled file exists
     */
    open fun loadIfEnabled(): Promise<Unit> {
        // With no pending file, the chain resolves with a no-op result, so fetch still goes on to
        // read any existing activated file.
        return fs.exists(paths.pendingConfigPath).flatThen { bundledExists ->
            val done = PromiseFactory.resolve(Results.noop())
            if (bundledExists) fs.copyItem(paths.pendingConfigPath, paths.activatedConfigPath, overwrite = true, recursive = true)
            else done
        }
    }

    open fun fetchFlags() : Promise<ParsedConfig> {
        val path = paths.activatedConfigPath
        return fs.exists(path).flatThen { exists ->
            if (!exists) return@flatThen PromiseFactory.resolve(ParsedConfig(mutableListOf(), mutableMapOf()))

            // Reading, deserializing and parsing are chained. A null from ConfigParser becomes a
            // rejection with a StorageException that contains the formatted JSON.
            fs.readAsString(path)
                .flatThen { it ->
                    Promises.toPromise(serializer.deserialize(it))
                }.flatThen { json ->
                    val response = ConfigParser.parseConfig(json)
                        ?: return@flatThen PromiseFactory.reject(StorageException("Failed to parse FlagsResponse:\n" + JsonFormatter.format(json)))
                    PromiseFactory.resolve(response)
                }
        }
    }

    override fun fetch(): Promise<ParsedConfig> {
        return loadIfEnabled().flatThen {
            return@flatThen fetchFlags()
        }
    }
}
