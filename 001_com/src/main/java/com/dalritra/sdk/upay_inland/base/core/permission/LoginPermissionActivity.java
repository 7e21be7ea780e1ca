/*
 * Runs a permission request before login. onCreate hands this activity to
 * LogUploader.requestLoginPermissions, and the system's answer comes back to
 * onRequestPermissionsResult. When the result map for code 123 has no entries, it calls Login on
 * the shared UPayGameGloableParams instance with the stored login activity and login value, then
 * closes. Otherwise it shows a dialog that either repeats the request or closes both this activity
 * and the game activity. The hand-off state lives in static fields of UPayGameGloableParams, which
 * must be set before this activity starts.
 */
package com.dalritra.sdk.upay_inland.base.core.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.log.LogUploader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: LoginPermissionActivity
 * @Description: 调用登录界面授权界面
 */
public final class LoginPermissionActivity extends AppCompatActivity {

	private static int requestCode  = 1; // 请求码
	private static int requestCodeWriteSettings = 2; // 请求码
	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		System.out.println("启动权限授予");
		LogUploader.requestLoginPermissions(this , new ArrayList<String>());
	}


	@Override
	public final void onRequestPermissionsResult(final int requestCodeResult, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCodeResult, permissions, grantResults);
		switch (requestCodeResult) {
			// Only request code 123 is handled. A result under any other code falls through the
			// switch and leaves this activity open with nothing shown.
			case 123: {
				HashMap<String, Integer> permissionResultMap = LogUploader.toPermissionResultMap(permissions, grantResults);
				// Login runs only when the map has no entries. Any entry sends the user to the
				// dialog instead.
				if(permissionResultMap.size() == 0){//请求失败权限个数为0
					System.out.println("权限授予完毕");
					// Login is called before finish. It reads newInstance, loginActivity and
					// login, so a null in newInstance throws here.
					UPayGameGloableParams.newInstance.Login(UPayGameGloableParams.loginActivity, UPayGameGloableParams.login);
					finish();
				} else {
					//弹出对话框，申请权限
					int titleID = getResources().getIdentifier("usdk_permission_request_title", "string", getPackageName());
					// Strings are found by resource name at run time. If a name is missing,
					// getIdentifier returns 0 and getString then throws
					// Resources.NotFoundException.
					String title = getResources().getString(titleID);
					int contentID = getResources().getIdentifier("usdk_permission_info", "string", getPackageName());
					String message = getResources().getString(contentID);
					int allowID = getResources().getIdentifier("usdk_permission_request_allow", "string", getPackageName());
					String buttonPositive = getResources().getString(allowID);
					int denyID = getResources().getIdentifier("usdk_permission_request_deny", "string", getPackageName());
					String buttonNegative = getResources().getString(denyID);
					AlertDialog.Builder canUpdataBuilder = new AlertDialog.Builder(this);
					final LoginPermissionActivity activity = this;
					canUpdataBuilder.setTitle(title);
					canUpdataBuilder.setMessage(message);
					canUpdataBuilder.setPositiveButton(
							buttonPositive,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int whichButton) {
									System.out.println("继续请求用户权限");
									LogUploader.requestLoginPermissions(activity, new ArrayList<String>());
								}
							});
					canUpdataBuilder.setNegativeButton(
							buttonNegative,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int whichButton) {
									activity.finish();
									// Refusing also finishes the game activity, so gameActivity
									// must be non-null by the time this button is pressed.
									UPayGameGloableParams.gameActivity.finish();
								}
							});
					// The dialog is not cancelable, so back or a touch outside cannot dismiss it.
					// The user has to pick one of the two buttons.
					canUpdataBuilder.setCancelable(false);
					canUpdataBuilder.show();
				}
				break;
			}
		}
	}
}
