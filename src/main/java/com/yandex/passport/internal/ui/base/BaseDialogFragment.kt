package com.yandex.passport.internal.ui.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the SDK's dialog fragments: a dialog whose content view the subclass inflates and which
 * the subclass dismisses itself.
 */
internal open class BaseDialogFragment : DialogFragment()
