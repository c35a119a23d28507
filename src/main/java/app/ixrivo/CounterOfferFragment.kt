package app.ixrivo

import androidx.fragment.app.Fragment

/** The purchase scenario's counter-offer screen, as ScreenRouter opens it; its content comes with its view model. */
internal class CounterOfferFragment : Fragment()
