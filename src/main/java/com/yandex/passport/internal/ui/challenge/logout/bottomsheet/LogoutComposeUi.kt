/*
 * Renders the logout bottom sheet body from a Content state and turns taps into LogoutAction
 * wishes passed to onWish. Each wish except cancel is paired with a LogoutReporter event. The
 * title, account list and spacing depend on how many accounts the state holds. The delete link and
 * the target radio group appear only when their state flags allow them. The selected target lives
 * in saveable local state that resets when canChooseTarget changes, and the exit button reads it
 * to choose between logging out of this app or of all apps.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.yandex.passport.R
import com.yandex.passport.internal.report.reporters.LogoutReporter
import com.yandex.passport.internal.ui.common.component.PrimaryButton
import com.yandex.passport.internal.ui.common.component.SecondaryButton

@Composable
internal fun LogoutComposeUI(
    state: LogoutSheetModel.State.Content,
    logoutReporter: LogoutReporter,
    onWish: (LogoutAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the show event is reported once when the sheet enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        logoutReporter.reportShow(state.currentUid)
    }

    // The chosen target starts over whenever the availability of the choice changes.
    var source by rememberSaveable(state.canChooseTarget, init = InitialSourceStateLambda)
    Column(modifier = modifier) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 44.dp, start = 24.dp, end = 24.dp, bottom = 8.dp)
                .semantics(properties = SemanticsClearLambda),
            text = if (state.accounts.size < 2) {
                // Used for zero or one account; two or more accounts switch to the profiles title.
                stringResource(id = R.string.passport_logout_sheet_title)
            } else {
                stringResource(id = R.string.passport_logout_sheet_title_profiles)
            },
            color = MaterialTheme.colorScheme.v(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.d(),
        )
        // The delete action reports after emitting its wish, like the logout branches below.
        if (state.canDeleteAccount) {
            LogoutDeleteButton(
                text = stringResource(id = R.string.passport_logout_delete_account),
                onClick = {
                    onWish(LogoutAction.DELETE_ACCOUNT)
                    logoutReporter.reportDeleteAccount(state.currentUid)
                },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
        // With a single account no list is drawn, and the gap is 32dp when the target choice
        // follows or 44dp when the exit button comes directly after.
        if (state.accounts.size < 2) {
            Spacer(
                modifier = Modifier
                    .height(if (state.canChooseTarget) 32.dp else 44.dp)
                    .align(Alignment.CenterHorizontally),
            )
        } else {
            // Shown only for two or more accounts, with 32dp above and below replacing the spacer.
            LogoutAccountsList(
                accountsItem = state.accounts,
                modifier = Modifier.padding(vertical = 32.dp),
            )
        }
        // The selectableGroup lets accessibility services treat the two target items as one
        // single-choice group.
        if (state.canChooseTarget) {
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, end = 24.dp, bottom = 24.dp)
                    .selectableGroup(),
            ) {
                LogoutTargetItem(
                    checked = source == LogoutTarget.ThisApp,
                    text = stringResource(id = R.string.passport_logout_current_app_option),
                    hint = stringResource(id = R.string.passport_logout_current_app_hint),
                    onClick = { source = LogoutTarget.ThisApp },
                )

                // The hint text differs between branded and whitelabel apps; the option label and
                // click handling are the same for both.
                LogoutTargetItem(
                    checked = source == LogoutTarget.AllAps,
                    text = stringResource(id = R.string.passport_logout_all_apps_option),
                    hint = stringResource(
                        id = if (state.isBrandedApp) {
                            R.string.passport_logout_all_apps_hint
                        } else {
                            R.string.passport_logout_all_apps_hint_whitelabel
                        }
                    ),
                    onClick = { source = LogoutTarget.AllAps },
                )
            }
        }
        // If the choice is hidden, all apps are logged out whatever source holds. For example,
        // with canChooseTarget false and source still ThisApp, the first branch runs and sends
        // LOGOUT_ALL_APPS.
        PrimaryButton(
            text = stringResource(id = R.string.passport_logout_exit),
            onClick = {
                if (source == LogoutTarget.AllAps || !state.canChooseTarget) {
                    onWish(LogoutAction.LOGOUT_ALL_APPS)
                    logoutReporter.reportLogoutAllApps(
                        state.currentUid,
                        state.secondaryUid,
                        state.accounts.map { it.uid }
                    )
                } else if (source == LogoutTarget.ThisApp) {
                    onWish(LogoutAction.LOGOUT_THIS_APP)
                    logoutReporter.reportLogoutThisApp(
                        state.currentUid,
                        state.secondaryUid,
                        state.accounts.map { it.uid }
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Cancel only emits its wish; no reporter event is sent for it.
        SecondaryButton(
            text = stringResource(id = R.string.passport_reg_cancel),
            onClick = { onWish(LogoutAction.CANCEL) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
        )
        // Fixed bottom gap so the cancel button does not sit on the sheet's lower edge.
        Spacer(
            modifier = Modifier
                .height(24.dp)
                .align(Alignment.CenterHorizontally),
        )
    }
}
