/*
 * Carries the user's answer to an accept dialog as two separate signals: accept() and decline()
 * each post into their own ErrorsHolder, and the UI watches the holder returned by the matching
 * getter.
 */
package com.yandex.passport.internal.ui.authbytrack.acceptdialog;

import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.util.ErrorsHolder;

public final class AcceptDialogViewModel extends BaseViewModel {
    /**
     * The posted value is always TRUE, so observers tell the two answers apart only by which
     * holder fired.
     */
    private final ErrorsHolder acceptClicked;
    private final ErrorsHolder declineClicked;

    public AcceptDialogViewModel() {
        this.acceptClicked = new ErrorsHolder();
        this.declineClicked = new ErrorsHolder();
    }

    public final void accept() {
        this.acceptClicked.postValue(Boolean.TRUE);
    }

    public final void decline() {
        this.declineClicked.postValue(Boolean.TRUE);
    }

    public final ErrorsHolder getAcceptClicked() {
        return this.acceptClicked;
    }

    public final ErrorsHolder getDeclineClicked() {
        return this.declineClicked;
    }
}
