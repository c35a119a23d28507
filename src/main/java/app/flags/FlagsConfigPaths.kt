/*
 * Builds the paths of the activated and pending flag config files, both placed in a flags folder
 * under the file store's files directory.
 */
package app.flags

import com.yandex.xplat.common.FileStore

open class FlagsConfigPaths(
    private val flagsFolderPath: String,
    override val activatedConfigPath: String,
    override val pendingConfigPath: String
) : FlagsCache {
    companion object {
        private val FLAGS_FOLDER_NAME = "xmail_flags"
        private val ACTIVATED_FLAGS_FILE = "activated_flags.json"
        private val PENDING_FLAGS_FILE = "pending_flags.json"

        /**
         * Every path is joined through fs.path. For example, files dir D gives D joined with
         * xmail_flags, and that folder is then joined with each file name.
         */
        fun create(fs: FileStore): FlagsCache {
            val flagsFolderPath = fs.path.join(
                listOf(
                    fs.directories.filesDir,
                    FLAGS_FOLDER_NAME
                )
            )
            return FlagsConfigPaths(
                flagsFolderPath,
                fs.path.join(listOf(flagsFolderPath, ACTIVATED_FLAGS_FILE)),
                fs.path.join(listOf(flagsFolderPath, PENDING_FLAGS_FILE))
            )
        }
    }

}
