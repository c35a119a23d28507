/*
 * Draws a text-and-icon row that acts as a button without the default ripple, signalling presses
 * by swapping the colour of both the text and the icon. A shared interaction source feeds the
 * clickable's press events into isPressed, which recomposes the row while a touch is held.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.yandex.passport.R

@Composable
internal fun LogoutDeleteButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recompositions; a new instance each time would lose
    // the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // indication = null removes the ripple, leaving the colour swap as the only press feedback,
    // and Role.Button lets accessibility services announce the row as a button.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
    ) {
        Text(
            text = text,
            color = if (isPressed) MaterialTheme.colorScheme.v() else MaterialTheme.colorScheme.y(),
            fontWeight = FontWeight.b(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.b(),
        )

        // The null content description keeps the icon out of accessibility output, so the row's
        // text alone describes the action.
        Icon(
            painter = painterResource(id = R.drawable.passport_logout_delete_trailing),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = if (isPressed) MaterialTheme.colorScheme.v() else MaterialTheme.colorScheme.y(),
        )
    }
}
