package payment

/** Where the feature flags are kept on disk: their folder and the file of flags not yet applied. */
interface FeatureFlagsPaths {
    val flagsFolderPath: String
    val pendingFeatureFlagsConfigPath: String
}
