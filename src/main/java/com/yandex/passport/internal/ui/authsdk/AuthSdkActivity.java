/*
 * Turns an auth SDK request into a result for the calling app. onCreate builds the screen's
 * component, its UI and the view model from the process-wide graph. The accept, decline and cancel
 * buttons feed the model, and the model's actions call back into this activity through its
 * AuthSdkView methods. Screens the model asks for open for a result, and the result goes back to
 * the model. Every outcome ends in finishWith.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.yandex.passport.internal.PassportAccount;
import com.yandex.passport.internal.di.ComponentProvider;
import com.yandex.passport.internal.di.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.response.AuthorizationResponse;
import com.yandex.passport.internal.properties.AccountProperties;
import com.yandex.passport.internal.properties.ProgressProperties;
import com.yandex.passport.internal.ui.ActivityFinishKtKt;
import com.yandex.passport.internal.ui.DomikError;
import com.yandex.passport.internal.ui.base.ActivityAction;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkResult;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkResultKtKt;

/**
 * The auth SDK screen: an app asks a token of the signed-in account. It opens through the auth SDK
 * contract (GlobalRouterActivity's account route) with the account's AccountProperties, shows the
 * app's scopes when the sign-in service wants the user's consent, and answers the app as an
 * AuthSdkResult: the token on allow, cancelled on decline, or the failure.
 */
public class AuthSdkActivity extends AppCompatActivity implements AuthSdkView {
    /**
     * Intent extra holding the AccountProperties that AuthSdkProperties.from turns into the
     * request.
     */
    public static final String KEY_ACCOUNT_PROPERTIES = "passport-auth-sdk-account";

    private AuthSdkViewModel viewModel;
    private AuthSdkDependencies dependencies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportProcessGlobalComponent global = ComponentProvider.INSTANCE.getPassportProcessGlobalComponent();
        AuthSdkProperties properties = AuthSdkProperties.from((AccountProperties) getIntent().getParcelableExtra(KEY_ACCOUNT_PROPERTIES));
        // The UI and session reporter are built per activity instance; the progress uses the
        // default look.
        dependencies = new AuthSdkComponent(global, new ArgumentSpec(this, ProgressProperties.Companion.createDefault()));
        AuthSdkUi ui = dependencies.getUi();
        setContentView(ui.getRoot());
        // ViewModelProvider keeps the model across recreation, so this factory runs only when none
        // exists yet; savedInstanceState lets a new model restore the step it stopped at.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new AuthSdkViewModel(global.getAnalyticsEventReporter(), global.getAccountsRetriever(), global.getAccountsUpdater(),
                        global.getEnvironmentRouter(), getApplication(), properties, global.getPassportAccountHelper(),
                        global.getSuggestedLanguageUseCase(), savedInstanceState);
            }
        }).get(AuthSdkViewModel.class);
        // Accept hides the consent views behind the progress, then lets the model go on to fetch
        // the token.
        ui.getAccept().setOnClickListener(v -> {
            ui.showProgress();
            viewModel.resume();
        });
        // Decline and cancel both go through the model, which ends in onCanceled.
        ui.getDecline().setOnClickListener(v -> viewModel.onCancelRequested());
        ui.getCancel().setOnClickListener(v -> viewModel.onCancelRequested());
        // Each action the model posts calls one of this activity's AuthSdkView methods.
        viewModel.getActions().observe(this, action -> ((AuthSdkViewModel.Action) action).perform(this));
        viewModel.getNavigation().observe(this, action -> {
            ActivityAction activityAction = (ActivityAction) action;
            // The result comes back through onActivityResult, which passes it to the model.
            startActivityForResult(activityAction.createIntent(this), activityAction.getRequestCode());
        });
        // Start is reported only on first creation, not when the activity is recreated.
        if (savedInstanceState == null) {
            dependencies.getReporter().reportStart("auth_sdk");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model adds its current step so a recreated screen can resume it.
        viewModel.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCanceled() {
        finishWith(AuthSdkResult.Cancelled.INSTANCE, "cancelled");
    }

    @Override
    public void onAccountChosen(PassportAccount account) {
        dependencies.getUi().showAccount(account);
    }

    /** The flow failed for the account: the app gets the failure (its code when no exception came). */
    @Override
    public void showError(DomikError error, PassportAccount account) {
        // For example, an error with code "network error" and no exception reaches the app as an
        // IllegalStateException with message "network error".
        Throwable failure = error.getException() != null ? error.getException() : new IllegalStateException(error.getErrorCode());
        dependencies.getReporter().reportFailure(failure, "auth_sdk");
        finishWith(new AuthSdkResult.FailedWithException(failure), "error");
    }

    @Override
    public void openAuth(AuthorizationResponse response, PassportAccount account) {
        dependencies.getUi().showRequest(response.getClientId(), response.getScopes());
    }

    @Override
    public void onTokenResult(TokenResult result) {
        // expiresIn is computed at this moment, in seconds left before the token's expiry.
        finishWith(new AuthSdkResult.SuccessResult(result.getToken().getAccessToken(), result.getTokenType(), result.getExpiresIn()), "token");
    }

    /**
     * Reports the end with the state label, such as "token", then finishes with the result
     * converted to an activity result.
     */
    private void finishWith(AuthSdkResult result, String state) {
        dependencies.getReporter().reportEnd(state);
        ActivityFinishKtKt.finishWithActivityResult(this, AuthSdkResultKtKt.toActivityResult(result));
    }
}
