/*
 * Drives the auth SDK flow as a chain of AuthSdkState objects. processState runs runStateMachine
 * as a background task, which calls perform on the current state and follows each returned state
 * until one returns null. States report back through this view model, which turns their results
 * into Action objects on actions and into ActivityAction launch requests on navigation. Login
 * screens are launched with request code 400, and their outcome returns through onActivityResult,
 * which picks the next state and restarts the chain. The current state is saved under the key
 * "state" and read back in the constructor.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.PassportAccount;
import com.yandex.passport.internal.account.PassportEnvironmentMapper;
import com.yandex.passport.internal.account.PassportUidMapper;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.helper.PassportAccountHelper;
import com.yandex.passport.internal.network.client.EnvironmentRouter;
import com.yandex.passport.internal.network.client.PassportBackendClient;
import com.yandex.passport.internal.network.response.AuthorizationResponse;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.DomikError;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.base.ActivityAction;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.router.GlobalRouterActivity;
import com.yandex.passport.internal.ui.util.ErrorsHolder;
import com.yandex.passport.internal.ui.util.NonNullLiveData;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;
import com.yandex.passport.legacy.LegacyUtils;
import com.yandex.passport.common.logger.Logger;
import com.yandex.passport.legacy.lx.AsyncTasks;

public class AuthSdkViewModel extends BaseViewModel {
    final AccountsRetriever accounts;
    final PassportAccountHelper helper;
    final Application application;
    final AuthSdkProperties loginProperties;
    /**
     * Starts with a SelectAccountAction that carries no account, so observers always receive an
     * action rather than nothing.
     */
    final NonNullLiveData actions = NonNullLiveData.wrap(new SelectAccountAction(null));
    /**
     * Carries ActivityAction launch requests posted by startAccountActivity and switchToLogin.
     */
    private final ErrorsHolder navigation = new ErrorsHolder();
    final AccountsUpdater accountsUpdater;
    private final EnvironmentRouter clientChooser;
    private final ErrorMapper errorMapper = new ErrorMapper();
    EventReporter analytics;
    final SuggestedLanguageUseCase useCase;
    /**
     * Last non-null state the chain reached; resume, onActivityResult and switchToLogin read and
     * replace it, and onSaveInstanceState writes it out.
     */
    private AuthSdkState state;

    AuthSdkViewModel(EventReporter analyticsHelper,
                     AccountsRetriever accountsRetriever,
                     AccountsUpdater accountsUpdater,
                     EnvironmentRouter clientChooser,
                     Application application,
                     AuthSdkProperties loginProperties,
                     PassportAccountHelper helper,
                     SuggestedLanguageUseCase suggestedLanguageUseCase,
                     Bundle savedState
    ) {
        this.analytics = analyticsHelper;
        this.accounts = accountsRetriever;
        this.accountsUpdater = accountsUpdater;
        this.clientChooser = clientChooser;
        this.application = application;
        this.loginProperties = loginProperties;
        this.helper = helper;
        this.useCase = suggestedLanguageUseCase;

        // A fresh start begins at InitialAuthState with the uid from the properties, or with null
        // so that state picks a default account. A restore reuses the saved state instead and does
        // not report initialization again.
        if (savedState == null) {
            state = new InitialAuthState(
                    loginProperties.getUid() != null ? PassportUidMapper.toCoreUid(loginProperties.getUid()) : null
            );
            analyticsHelper.reportInitialize(loginProperties);
        } else {
            state = (AuthSdkState) LegacyUtils.nonNull((AuthSdkState) savedState.getParcelable("state"));
        }

        // Runs for both fresh and restored starts, so a restored state's perform is called again;
        // a restored ChangeAccountState just stops at once.
        processState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one the constructor reads back.
        outState.putParcelable("state", state);
    }

    PassportBackendClient getAccountsApi() {
        // Picks the backend client for the environment in the login properties' filter;
        // AuthorizationState calls this for each request it makes.
        return this.clientChooser.getClient(PassportEnvironmentMapper.toCoreEnvironment(this.loginProperties.getLoginProperties().getFilter().getEnvironment()));
    }

    ErrorsHolder getNavigation() {
        return this.navigation;
    }

    NonNullLiveData getActions() {
        return this.actions;
    }

    // Advances the state chain until a state returns null.
    private void runStateMachine() {
        AuthSdkState newState = state;

        while (true) {
            // Before each perform the UI learns which account the state belongs to; postValue is
            // used because this loop runs on the background task.
            actions.postValue(new SelectAccountAction(newState.getAccount()));
            newState = newState.perform(this);
            if (newState == null)
                break;
            // state is replaced only by non-null results, so after the loop it holds the state
            // that stopped the chain, e.g. a ChangeAccountState waiting for a login result.
            state = newState;
        }

    }

    void resume() {
        // Continues a chain that stopped at LoginInProgressState: it moves to AuthorizationState
        // with the same response and account, so the token fetch runs.
        if (this.state instanceof LoginInProgressState) {
            LoginInProgressState loginState = (LoginInProgressState) this.state;
            state = new AuthorizationState(loginState.response, loginState.account);
            this.processState();
        }
        analytics.reportResume(this.loginProperties.getTheme());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 400 is the request code that both startAccountActivity and switchToLogin attach to their
        // launch.
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                LoginResult loginResult = LoginResult.Companion.fromBundle(data.getExtras());
                // A successful login restarts the chain from the returned uid, which
                // InitialAuthState then resolves through handleUid.
                state = new InitialAuthState(PassportUidMapper.toCoreUid(loginResult.getUid()));
                this.processState();
            } else {
                // Precondition: state is a ChangeAccountState here, otherwise the cast throws
                // ClassCastException.
                Uid accountUid = ((ChangeAccountState) state).account;
                // With no fallback account, or when a change was explicitly requested, a failed
                // login cancels the flow. Otherwise the chain restarts from the previous account,
                // e.g. ChangeAccountState(uid, false) goes back to InitialAuthState(uid).
                if (accountUid == null || ((ChangeAccountState) state).isChangeRequested) {
                    actions.setValue(new CancelAction());
                    this.analytics.reportCancel();
                } else {
                    state = new InitialAuthState(accountUid);
                    this.processState();
                    Logger.log("Change account cancelled");
                }
            }
        } else {
            Logger.logError(new IllegalStateException("Unknown request or illegal state"));
        }
    }



    void onTokenReceived(TokenResult result) {
        // Looks the account up in a fresh snapshot; a uid missing from it is treated as a broken
        // invariant and throws.
        PassportAccount account = this.accounts.getSnapshot().getAccountByUid(result.getUid());
        if (account == null) {
            throw new IllegalStateException("Token result received, but no account for given uid!");
        }
        analytics.reportAuthorized(account, true);
        this.actions.postValue(new AuthSdkViewModel.TokenResultAction(result));
    }

    void onCancelRequested() {
        actions.setValue(new FinishAction());
        this.analytics.reportFinish(this.loginProperties.getTheme());
    }

    void onError(Exception e, PassportAccount account) {
        // The mapped error goes both to the shared error LiveData and, together with the account,
        // to the view through ShowErrorAction.
        DomikError errorCode = this.errorMapper.exceptionToErrorCode(e);
        this.getErrorLiveData().postValue(errorCode);
        this.actions.postValue(new AuthSdkViewModel.ShowErrorAction(errorCode, account));
        this.analytics.reportError(e);
    }

    void startAccountActivity(Uid uid) {
        // The intent is built only when the ActivityAction supplies a context, from login
        // properties rebuilt with the given uid; state is left unchanged.
        ActivityAction action = new ActivityAction((dt) -> {
            return GlobalRouterActivity.Companion.createIntent(dt, (new LoginProperties.Builder(this.loginProperties.getLoginProperties())).withUid(PassportUidMapper.toPassportUidImpl(uid)).build(), true, null);
        }, 400);
        this.navigation.postValue(action);
    }

    // Runs the state machine as a background task.
    void processState() {
        addTask(1, AsyncTasks.execute(this::runStateMachine));
    }

    void switchToLogin(boolean forceAll) {
        // forceAll builds the properties without a uid; otherwise the login properties are passed
        // on unchanged.
        LoginProperties forceAccount = forceAll ? new LoginProperties.Builder(this.loginProperties.getLoginProperties()).withoutUid().build() : this.loginProperties.getLoginProperties();
        ActivityAction action = new ActivityAction((dt) -> {
            return GlobalRouterActivity.Companion.createIntent(dt, forceAccount, true, null);
        }, 400);
        this.navigation.postValue(action);
        // If the chain stopped at LoginInProgressState, state becomes a ChangeAccountState for
        // that account. A cancelled login in onActivityResult then falls back to that account
        // instead of ending the flow.
        if (this.state instanceof LoginInProgressState) {
            this.state = new ChangeAccountState((((LoginInProgressState)this.state).account).getUid());
        }
    }

    void onAuthorized(AuthorizationResponse response, PassportAccount account) {
        this.actions.postValue(new OpenAuthAction(response, account));
        this.analytics.reportOpenAuth(this.loginProperties.getTheme());
    }

    /**
     * Also posted with a null account to clear the shown account, as handleUid does before its
     * lookup.
     */
    static class SelectAccountAction implements AuthSdkViewModel.Action {
        private final PassportAccount account;

        SelectAccountAction(PassportAccount account) {
            this.account = account;
        }

        @Override
        public void perform(AuthSdkView view) {
            view.onAccountChosen(this.account);
        }
    }

    private static class CancelAction implements AuthSdkViewModel.Action {
        private CancelAction() {
        }

        @Override
        public void perform(AuthSdkView view) {
            view.onCanceled();
        }
    }

    private static class FinishAction implements AuthSdkViewModel.Action {
        private FinishAction() {
        }

        @Override
        public void perform(AuthSdkView view) {
            view.finish();
        }
    }

    /**
     * Deferred UI command placed on actions; each implementation forwards to one AuthSdkView
     * callback, so the view model holds no reference to the view.
     */
    interface Action {
        void perform(AuthSdkView view);
    }

    static class OpenAuthAction implements AuthSdkViewModel.Action {
        private final AuthorizationResponse response;
        private final PassportAccount account;

        OpenAuthAction(AuthorizationResponse response, PassportAccount account) {
            this.response = response;
            this.account = account;
        }

        @Override
        public void perform(AuthSdkView view) {
            view.openAuth(this.response, this.account);
        }
    }

    static class ShowErrorAction implements AuthSdkViewModel.Action {
        private final DomikError error;
        private final PassportAccount account;

        ShowErrorAction(DomikError error, PassportAccount account) {
            this.error = error;
            this.account = account;
        }

        @Override
        public void perform(AuthSdkView view) {
            view.showError(error, account);
        }
    }

    static class TokenResultAction implements AuthSdkViewModel.Action {
        private final TokenResult token;

        TokenResultAction(TokenResult token) {
            this.token = token;
        }

        @Override
        public void perform(AuthSdkView view) {
            view.onTokenResult(this.token);
        }
    }
}
