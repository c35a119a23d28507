package success.state

import androidx.fragment.app.Fragment

/** The purchase scenario's success screen, as ScreenRouter opens it; its content comes with its view model. */
internal class SuccessFragment : Fragment()
