/*
 * Asks for the manifest's runtime permissions before SDK initialisation. onCreate passes this
 * activity to PermissionUtils.requestRuntimePermissions. If nothing is left to ask for, that call
 * finishes the activity and calls initActivity at once; otherwise it asks the system under request
 * code 123. The answer arrives in onRequestPermissionsResult. With no denied entries, it calls
 * initActivity on the shared UPayGameGloableParams instance with the stored game activity and init
 * value, then finishes. Otherwise a non-cancelable dialog lets the user retry the request or quit
 * both this activity and the game activity.
 */
package com.dalritra.sdk.upay_inland.base.core.permission;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.util.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: android	requestPermissionActivity
 */
@SuppressLint("NewApi")
public class PermissionCheckActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 1; // 请求码
    public static final int REQUEST_CODE_WRITE_SETTINGS = 2;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        supportRequestWindowFeature(1);
        System.out.println("启动权限授予");
        // A fresh empty list is needed because requestRuntimePermissions appends the manifest's
        // runtime permissions to the list it is given. A reused list would carry earlier entries
        // twice.
        PermissionUtils.requestRuntimePermissions(this , new ArrayList<String>());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 123 is the code PermissionUtils passes to ActivityCompat.requestPermissions. Results
            // under any other code are ignored.
            case 123: {
                // The map keeps only the permissions whose result is not PERMISSION_GRANTED. If
                // the system delivers empty arrays, the map is empty as well and the branch below
                // treats that as success.
                HashMap<String, Integer> permissionResultMap = PermissionUtils.getDeniedPermissions(permissions, grantResults);
                if(permissionResultMap.size() == 0){//请求失败权限个数为0
                    System.out.println("权限授予完毕");

                    // Init runs before finish and needs newInstance, gameActivity and init to have
                    // been set beforehand.
                    UPayGameGloableParams.newInstance.initActivity(UPayGameGloableParams.gameActivity,UPayGameGloableParams.init);

                    finish();
                } else {
                    //弹出对话框，申请权限
                    int titleID = getResources().getIdentifier("usdk_permission_request_title", "string", getPackageName());
                    // Each text is looked up by resource name. A missing name makes getIdentifier
                    // return 0, and getString then throws Resources.NotFoundException.
                    String title = getResources().getString(titleID);
                    int contentID = getResources().getIdentifier("usdk_permission_info", "string", getPackageName());
                    String message=getResources().getString(contentID);
                    int allowID = getResources().getIdentifier("usdk_permission_request_allow", "string", getPackageName());
                    String buttonPositive = getResources().getString(allowID);
                    int denyID = getResources().getIdentifier("usdk_permission_request_deny", "string", getPackageName());
                    String buttonNegative = getResources().getString(denyID);;
                    AlertDialog.Builder canUpdataBuilder = new AlertDialog.Builder(this);
                    canUpdataBuilder.setTitle(title);
                    canUpdataBuilder.setMessage(message);
                    canUpdataBuilder.setPositiveButton(
                            buttonPositive,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    System.out.println("继续请求用户权限");

                                    // Retrying rebuilds the request from the manifest with a new
                                    // empty list, for the same reason as in onCreate. A new result
                                    // then comes back to this method under code 123.
                                    PermissionUtils.requestRuntimePermissions(PermissionCheckActivity.this, new ArrayList<String>());
                                }
                            });
                    canUpdataBuilder.setNegativeButton(
                            buttonNegative,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    PermissionCheckActivity.this.finish();
                                    // Refusing ends the game activity too, so gameActivity must
                                    // not be null when this is pressed.
                                    UPayGameGloableParams.gameActivity.finish();
                                }
                            });
                    // Not cancelable: back or an outside touch cannot close the dialog, so one of
                    // the two buttons must be chosen.
                    canUpdataBuilder.setCancelable(false);
                    canUpdataBuilder.show();
                }
                break;
            }
        }
    }
}
