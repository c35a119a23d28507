/*
 * Marks a semantics node as a heading; it serves as the semantics block for the logout sheet
 * title.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

internal object SemanticsClearLambda : Function1<SemanticsPropertyReceiver, Unit>
{
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
