package app.ui.init

/**
 * Hands out the pay UI made by PlusPayUiInitializer.create.
 */
interface PlusPayProvider {
    suspend fun getUi(): PlusPayUiInitializer
}
