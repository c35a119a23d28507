package billing;

import java.util.Map;

import com.yandex.plus.pay.internal.model.PlusPaySubmitResult;

import kotlin.coroutines.Continuation;

import model.ConfigParams;

/**
 * Hands a store purchase's receipt to the subscription service: coroutine.GoogleReceiptVerifier
 * passes its arguments on as they come, billing.MediaBillingSubmitter submits them. Suspend-style,
 * like the verifier's own coroutine.RequestSender.
 */
public interface SubmitGateway {
    Object submit(ConfigParams purchase, String str, String str2, String str3, String str4, Map<String, String> map, Continuation<? super PlusPaySubmitResult> continuation);
}
