package app.contacts.access

import androidx.fragment.app.Fragment

/** The purchase scenario's contacts screen, as ScreenRouter opens it; its content comes with its view model. */
internal class ContactsFragment : Fragment()
