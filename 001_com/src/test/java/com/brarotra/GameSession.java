package com.brarotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brarotra.superking.UnityPlayerActivity;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/** Plays the host's and the user's part around the game: starts it, answers the permission screens. */
public final class GameSession {

    /**
     * Granted or denied together. answerPermissionScreen sends one result per entry, so its result
     * array must stay as long as this list.
     */
    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};

    /**
     * Robolectric's application for the test; its shadow records the activities started and the
     * permissions granted.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<UnityPlayerActivity> game;

    /** Starts the stand-in server and the game activity, and passes the init permission screen. */
    public GameSession start() throws Exception {
        StandInServer.start();
        // setup runs create, start and resume; during these the game starts the init permission
        // screen that the next line answers.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        answerPermissionScreen(true);
        return this;
    }

    /** Runs the permission screen that the SDK started; the user grants or denies what it asks. */
    public Activity answerPermissionScreen(boolean grant) {
        // Started intents are taken off the queue in order. Ones with no component, or whose class
        // name lacks Permission, are dropped, so they are gone for any later check.
        Intent screen = shadowOf(app).getNextStartedActivity();
        while (screen != null && (screen.getComponent() == null
                || !screen.getComponent().getClassName().contains("Permission"))) {
            screen = shadowOf(app).getNextStartedActivity();
        }
        // Null means no permission screen has been started yet, which the until loops treat as not
        // done.
        if (screen == null) {
            return null;
        }
        // Built with the intent it was started with, so its extras reach it, and setup runs its
        // creation as the system would.
        Activity activity = (Activity) Robolectric.buildActivity(classOf(screen), screen).setup().get();
        // A screen that finished during setup already had what it needed without asking, so no
        // result is sent to it.
        if (!activity.isFinishing()) {
            if (grant) {
                // Granting in the shadow first makes any later permission check in the screen
                // agree with the result passed next.
                shadowOf(app).grantPermissions(PERMISSIONS);
            }
            int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // Both entries get the same result, one for each PERMISSIONS entry.
            activity.onRequestPermissionsResult(123, PERMISSIONS, new int[] {result, result});
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started intent names the class, and a name missing from the test classpath
            // becomes an IllegalStateException, so the test fails at once.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock, a second a round) until the condition holds. */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        // Each of at most 200 rounds moves the looper clock on by 100 ms and runs the tasks due,
        // so the clock can advance up to 20 s. A condition that never holds returns false after
        // all rounds, and one that holds at once still runs one round.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            // The real sleep gives work on other threads, such as server requests, time to finish
            // between checks, adding up to about 4 s across all rounds.
            Thread.sleep(20);
        }
        return false;
    }

    /** A fresh RSA private key, PKCS#8 in Base64, as the game's order carries it. */
    public static String privateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // getEncoded of an RSA private key yields its PKCS#8 form, which is encoded here with the
        // standard Base64 alphabet and padding.
        generator.initialize(1024);
        return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
    }
}
