package app.flags

import com.yandex.xplat.common.Promise

/**
 * Where the flags configuration is read from (the stored flags file).
 */
interface FlagStore {
    fun fetch(): Promise<ParsedConfig>
}
