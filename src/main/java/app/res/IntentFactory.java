/*
 * Intent-building contract in which implementers turn an activity class or a url into an intent.
 * The default bind-with-verify call goes through the nested helper with mask 1, and the helper
 * fills in BindCardActivity when bit 0 of the mask is set.
 */
package app.res;

import android.content.Intent;

import com.yandex.payment.sdk.ui.bind.BindCardActivity;

public interface IntentFactory {
    Intent createActivityIntent(Class activityClass);
    Intent createIntentForUrl(String url);

    default Intent createBindWithVerifyCardIntent() {
        return IntentFactoryDefaults.createBindWithVerifyCardIntent(this, null, 1, null);
    }

    abstract class IntentFactoryDefaults {
        // Bit 0 of the mask marks the activity class as omitted, so the default one is used.
        public static Intent createBindWithVerifyCardIntent(IntentFactory factory, Class activityClass, int mask, Object marker) {
            // Any non-null marker is refused; the default method always passes null.
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createBindWithVerifyCardIntent");
            if ((mask & 0x1) != 0)
                activityClass = BindCardActivity.class;
            return factory.createActivityIntent(activityClass);
        }
    }
}
