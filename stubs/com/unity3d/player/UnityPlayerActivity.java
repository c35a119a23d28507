// Stand-in for the Unity engine's player activity (the engine is not rebuilt). It takes one line
// per call that the game's C# scripts make, calls the plug-in with its own callback object, and
// prints what the callback receives. UnityHost (src/start) feeds it the lines under Robolectric.
package com.unity3d.player;

import android.app.Activity;

import com.Midalor.shortcutplugin.IShortcutResultReceiver;
import com.Midalor.shortcutplugin.ShortcutPlugin;

import ru.yandex.pluskids.mobile.unity.am_core.AMUnityBridgeKt;
import ru.yandex.pluskids.mobile.unity.am_core.AmCallback;
import ru.yandex.pluskids.mobile.unity.am_core.PassportInitializer;
import ru.yandex.pluskids.mobile.unity.payment_core.PaymentCallback;
import ru.yandex.pluskids.mobile.unity.payment_core.PaymentOffersResult;
import ru.yandex.pluskids.mobile.unity.payment_core.PaymentTransactionResult;
import ru.yandex.pluskids.mobile.unity.payment_core.PaymentUnityBridgeKt;

public class UnityPlayerActivity extends Activity {

    /** What a C# script's shortcut callback would receive. */
    private final IShortcutResultReceiver shortcutCallback = (installed, essenceName) ->
            System.out.println("SendResult(" + installed + ", " + essenceName + ")");

    /** Calls whose callback has not come yet; UnityHost runs the main looper until none is left. */
    volatile int pendingCalls;

    /** What a C# script's accounts callback would receive. */
    private final AmCallback<Object> amCallback = result -> {
        pendingCalls--;
        System.out.println("AmCallback: " + result);
    };

    /** What a C# script's offers callback would receive (it comes on a background thread). */
    private final PaymentCallback<PaymentOffersResult> offersCallback = result -> {
        pendingCalls--;
        System.out.println("PaymentCallback: " + result);
    };

    /** What a C# script's purchase callback would receive (it comes on a background thread). */
    private final PaymentCallback<PaymentTransactionResult> transactionCallback = result -> {
        pendingCalls--;
        System.out.println("PaymentCallback: " + result);
    };

    /** Runs one script call, for example {@code shortcut.make <name> <params> <iconPath> <essenceName>}. */
    public void onCommand(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "shortcut.make":
                if (words.length != 5) {
                    System.out.println("usage: shortcut.make <name> <params> <iconPath> <essenceName>");
                    return;
                }
                ShortcutPlugin.MakeShortcut(this, words[2], words[3], words[1], shortcutCallback, words[4]);
                break;
            case "shortcut.extra":
                System.out.println("GetExtra: " + ShortcutPlugin.GetExtra(this));
                break;
            case "am.passport":
                if (words.length != 4) {
                    System.out.println("usage: am.passport <isProd> <clientId> <clientSecret>");
                    return;
                }
                PassportInitializer.INSTANCE.init(this, Boolean.parseBoolean(words[1]), words[2], words[3]);
                System.out.println("passportApi: " + (PassportInitializer.INSTANCE.getPassportApi() != null ? "set" : "null"));
                break;
            case "am.init":
                AMUnityBridgeKt.init(words.length > 1 && Boolean.parseBoolean(words[1]), words.length > 2 && Boolean.parseBoolean(words[2]));
                break;
            case "am.version":
                System.out.println("version: " + AMUnityBridgeKt.version());
                break;
            case "am.accounts":
                pendingCalls++;
                AMUnityBridgeKt.getAccounts(this, amCallback);
                break;
            case "am.current":
                pendingCalls++;
                AMUnityBridgeKt.getCurrentAccount(this, amCallback);
                break;
            case "am.login":
                pendingCalls++;
                AMUnityBridgeKt.login(this, amCallback);
                break;
            case "am.autologin":
                pendingCalls++;
                AMUnityBridgeKt.autoLogin(this, amCallback);
                break;
            case "am.logout":
                pendingCalls++;
                AMUnityBridgeKt.logout(this, amCallback);
                break;
            case "am.restart":
                AMUnityBridgeKt.restartPendingAction(this);
                break;
            case "am.dropToken":
                pendingCalls++;
                AMUnityBridgeKt.dropToken(this, amCallback);
                break;
            case "payment.init":
                if (words.length < 4) {
                    System.out.println("usage: payment.init <isTesting> <serviceName> <subServiceName> [logs]");
                    return;
                }
                PaymentUnityBridgeKt.init(Boolean.parseBoolean(words[1]), words[2], words[3], words.length > 4 && Boolean.parseBoolean(words[4]));
                break;
            case "payment.offers":
                if (words.length < 4) {
                    System.out.println("usage: payment.offers <uid> <token> <productTarget> [filters]");
                    return;
                }
                pendingCalls++;
                PaymentUnityBridgeKt.provideOffers(this, Long.parseLong(words[1]), words[2], words[3], words.length > 4 ? words[4] : "", offersCallback);
                break;
            case "payment.clearCache":
                PaymentUnityBridgeKt.clearingCachedOffers(this);
                break;
            case "payment.buy":
                if (words.length != 2) {
                    System.out.println("usage: payment.buy <offerIndex>");
                    return;
                }
                pendingCalls++;
                PaymentUnityBridgeKt.paymentTransaction(this, Integer.parseInt(words[1]), transactionCallback);
                break;
            default:
                System.out.println("unknown command: " + words[0]);
        }
    }
}
