/*
 * Adds to the shared ChallengeComponent contract a single accessor that returns a
 * DelayedLoadingSlab.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import com.yandex.passport.internal.ui.challenge.ChallengeComponent;
import com.yandex.passport.internal.ui.common.DelayedLoadingSlab;

public interface ChangeCurrentChallengeUi extends ChallengeComponent {

    DelayedLoadingSlab getDelayedLoadingSlab();
}
