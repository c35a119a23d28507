/*
 * Runs one GimapRequest inside a task given to AsyncTasks.execute, registers it with
 * addCancellation, and reports the outcome to a SmtpAuthListener. If the host maps to a
 * GimapErrorType, or a GimapException carries an errorType, the request credentials go to
 * onAccountTokenReceived. Otherwise a session is created and passed back. Failures become listener
 * calls and are also posted as a DomikError to the inherited errorCode, while isLoading tracks
 * progress.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.PassportAccount;
import com.yandex.passport.internal.ui.DomikError;
import com.yandex.passport.internal.ui.social.gimap.GimapErrorCode;
import com.yandex.passport.internal.ui.social.gimap.GimapErrorType;
import com.yandex.passport.internal.ui.social.gimap.GimapException;
import com.yandex.passport.internal.ui.social.gimap.GimapRequest;
import com.yandex.passport.legacy.LegacyUtils;
import com.yandex.passport.legacy.lx.AsyncTasks;

import java.io.IOException;

import org.json.JSONException;

public class SmtpAuthInteraction extends BaseInteraction {

    private final SmtpAuthListener listener;

    public SmtpAuthInteraction(@NonNull SmtpAuthListener listener) {
        this.listener = listener;
    }

    public void performSmtpAuth(@NonNull GimapRequest request) {
        // Set directly before the task is queued; the task itself uses postValue.
        isLoading.setValue(true);
        addCancellation(AsyncTasks.execute(() -> {
            try {
                // declares the checked exceptions caught below, which the callees may throw undeclared
                if (false) {
                    throw (GimapException) null;
                }
                if (false) {
                    throw (IOException) null;
                }
                // A non-null type for the host skips session creation and returns straight away.
                GimapErrorType errorType = GimapErrorType.from(request.getHost());
                if (errorType != null) {
                    listener.onAccountTokenReceived(LegacyUtils.checkNotNull(request.getCredentials()), errorType);
                    return;
                } else {
                    final PassportAccount account = listener.createSession(request);
                    // This receives the account that createSession just returned. A JSONException
                    // from it is neither a GimapException nor an IOException, so it falls to the
                    // Throwable branch and posts UNKNOWN_ERROR.
                    listener.onSessionReady(account, request);
                }
            } catch (GimapException e) {
                if (e.errorType != null) {
                    listener.onAccountTokenReceived(LegacyUtils.checkNotNull(request.getCredentials()), e.errorType);
                    return;
                } else {
                    if (e.reason != null) {
                        listener.onFailureReason(e.reason);
                    }
                    // An unknown message gives null and goes to onError. SMTP_INCOMPLETE_PARAMS
                    // triggers neither onErrorCode nor onError, but the DomikError below is still
                    // posted.
                    GimapErrorCode errorCode = GimapErrorCode.fromMessage(e.getMessage());
                    if (errorCode != GimapErrorCode.SMTP_INCOMPLETE_PARAMS) {
                        if (errorCode != null) {
                            listener.onErrorCode(errorCode);
                        } else {
                            listener.onError(e);
                        }
                    }

                    // The this prefix is needed because the local errorCode above shadows the
                    // inherited field.
                    this.errorCode.postValue(new DomikError(e.getMessage(), e));
                }
            } catch (IOException ie) {
                listener.onError(ie);
                errorCode.postValue(new DomikError("network error", ie));
            } catch (Throwable t) {
                listener.onError(t);
                errorCode.postValue(new DomikError(GimapErrorCode.UNKNOWN_ERROR.code, t));
            }
            // The two token hand-off paths return before reaching this line.
            isLoading.postValue(false);
        }));
    }

    public interface SmtpAuthListener {

        /**
         * Called only when the request host maps to no GimapErrorType.
         */
        PassportAccount createSession(@NonNull GimapRequest request);

        void onAccountTokenReceived(@NonNull String token, @NonNull GimapErrorType errorType);

        void onSessionReady(@NonNull PassportAccount account, @NonNull GimapRequest request) throws JSONException;

        void onFailureReason(@NonNull GimapException.GimapErrorReason reason);

        void onErrorCode(@NonNull GimapErrorCode errorCode);

        void onError(@NonNull Throwable e);
    }
}
