/*
 * Extends ChallengeComponent with three accessors for the delete challenge: the
 * DeleteForeverSlabProvider, the AuthProperties and a GetAccountUseCase.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.internal.properties.AuthProperties;
import com.yandex.passport.internal.ui.challenge.ChallengeComponent;
import com.yandex.passport.internal.usecase.GetAccountUseCase;

public interface DeleteChallengeUi extends ChallengeComponent {

    DeleteForeverSlabProvider getDeleteForeverSlothUi();

    AuthProperties getProperties();

    GetAccountUseCase getGetLocationIdUseCase();
}
