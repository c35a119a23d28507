package family.invitation

import androidx.fragment.app.Fragment

/** The purchase scenario's family invitation screen, as ScreenRouter opens it; its content comes with its view model. */
internal class FamilyInvitationFragment : Fragment()
