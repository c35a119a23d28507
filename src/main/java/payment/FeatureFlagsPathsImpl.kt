/*
 * Builds the feature flag file paths: a psdk_flags folder under the store's files directory,
 * holding the current and pending flags JSON files.
 */
package payment

import com.yandex.xplat.common.FileStore

internal class FeatureFlagsPathsImpl(
    override val flagsFolderPath: String,
    private val featureFlagsConfigPath: String,
    override val pendingFeatureFlagsConfigPath: String
) : FeatureFlagsPaths {
    companion object {
        private val flagsFolderName = "psdk_flags"
        private val pendingFlagsFileName = "pending_feature_flags.json"
        private val featureFlagsFileName = "feature_flags.json"

        /**
         * The current config path stays private, and only the folder path and the pending path are
         * exposed through FeatureFlagsPaths.
         */
        fun create(fs: FileStore): FeatureFlagsPaths {
            val flagsFolderPath = fs.path.join(listOf(fs.directories.filesDir, flagsFolderName))
            return FeatureFlagsPathsImpl(
                flagsFolderPath,
                fs.path.join(listOf(flagsFolderPath, featureFlagsFileName)),
                fs.path.join(listOf(flagsFolderPath, pendingFlagsFileName))
            )
        }
    }
}
