// The program's start: plays the Unity engine's host under Robolectric (not a test; surefire's
// default includes skip it). The application comes from the manifest, so its onCreate runs, then
// the launcher activity is created and each line of standard input goes to it as one script call.
// Usage: UnityHost [-Dunity.payload=<launch payload>] < commands
package com.unity3d.player;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowShortcutManager;

import signin.DeletePage;
import signin.SignInPage;
import signin.SignInService;
import plus.SubscriptionService;
import payment.PaymentBackend;
import app.payment2.PaymentConfig;
import velrara.PlusComponentsBuilder;

import com.yandex.passport.data.network.core.BackendUrlDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnityHost.HomeLauncher.class)
public class UnityHost {

    /** The home-screen launcher: holds a pin request until the user confirms it (shortcut.confirm). */
    @Implements(ShortcutManager.class)
    public static class HomeLauncher extends ShadowShortcutManager {
        static IntentSender pendingConfirmation;

        @Implementation
        @Override
        protected boolean requestPinShortcut(ShortcutInfo shortcut, IntentSender resultIntent) {
            pendingConfirmation = resultIntent;
            return super.requestPinShortcut(shortcut, null);
        }

        static void confirm() throws IntentSender.SendIntentException {
            if (pendingConfirmation == null) {
                System.out.println("no pin request to confirm");
                return;
            }
            IntentSender sender = pendingConfirmation;
            pendingConfirmation = null;
            sender.sendIntent(RuntimeEnvironment.getApplication(), 0, null, null, null);
        }
    }

    @Test
    public void run() throws Exception {
        // The sign-in service the accounts SDK calls, on this machine; the SDK's host setting points at it.
        SignInService signIn = new SignInService().start();
        System.setProperty(BackendUrlDispatcher.PROPERTY, signIn.getUrl());
        // The subscription service the pay core asks for offers, on this machine; its url setting points at it.
        SubscriptionService subscriptions = new SubscriptionService().start();
        System.setProperty(PlusComponentsBuilder.MEDIA_BILLING_URL, subscriptions.getUrl());
        // The payment kit's backends (payment, card binding, SBP banks), on this machine; the kit's host setting points at them.
        PaymentBackend payments = new PaymentBackend().start();
        System.setProperty(PaymentConfig.BACKEND_URL, payments.getUrl());
        Screens.startProcess();
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class.getName());
        String payload = System.getProperty("unity.payload");
        if (payload != null) {
            launch.putExtra("payload", payload);
        }
        ActivityController<UnityPlayerActivity> playerScreen = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        UnityPlayerActivity player = playerScreen.get();
        Screens screens = new Screens(playerScreen);
        System.out.println("started: " + RuntimeEnvironment.getApplication().getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("shortcut.confirm")) {
                HomeLauncher.confirm();
            } else if (words[0].equals("ui.tap") && words.length > 1) {
                String text = line.trim().substring("ui.tap".length()).trim();
                if (!screens.tap(text)) {
                    System.out.println("nothing enabled to tap: " + text);
                }
            } else if (words[0].equals("ui.type") && words.length > 2) {
                // The user types into the field of the screen on top that shows this hint or label.
                String field = line.trim().substring("ui.type".length()).trim();
                if (!screens.type(field)) {
                    System.out.println("no field to type in: " + field);
                }
            } else if (words[0].equals("am.page") && words.length >= 2) {
                // The sign-in page on the screen on top: the user submits a login and a password.
                WebView page = screens.findView(WebView.class);
                if (page == null) {
                    System.out.println("no sign-in page on the screen");
                } else if (!SignInPage.INSTANCE.submit(page, signIn, words[1], words.length > 2 ? words[2] : "")) {
                    System.out.println("the service refused the sign-in");
                }
            } else if (words[0].equals("am.deletePage")) {
                // The account deletion page on the screen on top: the user confirms.
                WebView page = screens.findView(WebView.class);
                if (page == null) {
                    System.out.println("no deletion page on the screen");
                } else {
                    DeletePage.INSTANCE.confirm(page, signIn);
                }
            } else if (words[0].equals("ui.back")) {
                screens.back();
            } else {
                if (words[0].equals("am.passport") && words.length == 4) {
                    // The game's client pair is the one registered at the sign-in service.
                    signIn.registerClient(words[2], words[3]);
                }
                try {
                    player.onCommand(line);
                } catch (RuntimeException e) {
                    // As the engine does with a plug-in call that throws: the script's call fails, the game goes on.
                    System.out.println("exception: " + e);
                }
            }
            // Accounts calls answer on the main thread once their work in the background is done; a
            // screen waiting for the user counts as done once nothing has changed for a while.
            long quietSince = System.currentTimeMillis();
            for (long end = quietSince + 30_000; System.currentTimeMillis() < end; ) {
                if (screens.settle()) {
                    quietSince = System.currentTimeMillis();
                }
                if (player.pendingCalls <= 0 && System.currentTimeMillis() - quietSince > 300
                        || System.currentTimeMillis() - quietSince > 2_000) {
                    break;
                }
                Thread.sleep(10);
            }
        }
        signIn.stop();
        subscriptions.stop();
        payments.stop();
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(UnityHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
