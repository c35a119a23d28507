package selrelia.screens

/** The screens of a purchase scenario; ScreenRouter opens each over the current one, [close] goes back one. */
interface Router {
    fun showCheckout()
    fun showContacts()
    fun showPresale()
    fun showUpsale()
    fun showFamily()
    fun showVelreNex()
    fun showCounterOffer()
    fun showSuccess()
    fun showError()
    fun showSilent()
    fun close()
}
