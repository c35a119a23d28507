package checkout

import androidx.fragment.app.Fragment

/** The purchase scenario's checkout screen, as ScreenRouter opens it; its content comes with its view model. */
internal class CheckoutFragment : Fragment()
