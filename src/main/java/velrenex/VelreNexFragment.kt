package velrenex

import androidx.fragment.app.Fragment

/** The purchase scenario's closing offer screen, as ScreenRouter opens it; its content comes with its view model. */
internal class VelreNexFragment : Fragment()
