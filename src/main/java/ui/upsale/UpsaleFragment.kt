package ui.upsale

import androidx.fragment.app.Fragment

/** The purchase scenario's upsale screen, as ScreenRouter opens it; its content comes with its view model. */
internal class UpsaleFragment : Fragment()
