/*
 * Hosts a Unity player as the activity's entire content view and forwards lifecycle callbacks,
 * input, configuration and focus changes to it, while mirroring lifecycle callbacks to the UPay
 * game SDK. onCreate builds the player, initialises the payment and channel SDKs, then requests
 * storage and phone-state permissions at runtime, showing a toast if storage is refused. Activity
 * results are routed by request code (30000 to ImageBridge), and every result is also passed to
 * UPay after the superclass. mUnityPlayer is created in onCreate, so other callbacks assume it
 * already exists.
 */
package com.brarotra.superking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.brarotra.CNTaiqiBridge;
import com.brarotra.image.ImageBridge;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    /**
     * Both permissions are requested together, but only index 0 (storage) decides whether a
     * request is made and whether the refusal toast appears.
     */
    private String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE };


    /**
     * Looks up a string resource by name in this app's package at runtime; getIdentifier returns 0
     * when no such resource exists.
     */
    private int getStringResource(String tag) {
        return this.getResources().getIdentifier(tag, "string", this.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Opaque 32-bit surface format for the Unity rendering surface.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Initialize UPay Game SDK
        UPayGameSDK.getInstance().onCreate(this);

        // Initialize target channel's SDK
        CNTaiqiBridge.initChannnelSDK();

        // Runs after the SDKs are initialised; the answer arrives asynchronously in
        // onRequestPermissionsResult with code 1111.
        checkPermission();
    }

    private void checkPermission() {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // Runtime prompts apply only when both the device and the app target API 23 or higher;
        // below that, permissions are granted at install.
        if (Build.VERSION.SDK_INT >= 23 && targetSdkVersion >= 23) {
            Activity activity = UnityPlayer.currentActivity;
            // If storage is already granted nothing is requested, even when phone state is not.
            if (ContextCompat.checkSelfPermission(this,permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1111);
            }
        }
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    private void requestAlertWindowPermission() {
        boolean isEnable = Settings.canDrawOverlays(this);

        if (!isEnable) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1122);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1111:{
                // An empty result array means the request was interrupted, which is treated like a
                // refusal.
                if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    String msg = this.getResources().getString(getStringResource("no_perm"));
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }

                break;
            }
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1122:
                Settings.canDrawOverlays(this);
                break;
            // Results for code 30000 come back to ImageBridge with the raw result code and intent.
            case 30000:
                ImageBridge.handleActivityResult(resultCode, data);
                break;
            default:
                break;
        }

        // UPay sees every request code, including those handled above, after the superclass.
        super.onActivityResult(requestCode, resultCode, data);

        // Channel UPay message processing
        UPayGameSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);

        // Channel UPay message processing
        UPayGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down first, then the Unity player quits, then the activity itself.
        UPayGameSDK.getInstance().onDestroy(this);
        
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();

        UPayGameSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        UPayGameSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        // On pause the SDK is notified before the player pauses; onResume mirrors this by resuming
        // the SDK before the player.
        super.onPause();

        // Channel UPay message processing
        UPayGameSDK.getInstance().onPause(this);

        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Channel UPay message processing
        UPayGameSDK.getInstance().onResume(this);

        mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events (repeated keys or character strings) go straight to the player;
        // other keys take normal dispatch, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player's return value tells the framework whether the key was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events are handed to the player unchanged.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
