/*
 * Helpers that collect the runtime permissions an app declares, ask for the ones still needed and
 * read back which were refused. requestRuntimePermissions and requestPermissionsThenLogin share
 * one flow. They read the manifest's requested permissions, keep those that
 * LogUploader.isRuntimePermission accepts, and pass the list through
 * LogUploader.filterUngrantedPermissions. Then they either continue at once (init or login) or
 * call ActivityCompat.requestPermissions with code 123. The activity's onRequestPermissionsResult
 * then uses getDeniedPermissions to choose between continuing and asking again.
 * isRuntimePermission and filterGranted work directly from RuntimePermissionList and
 * ContextCompat.checkSelfPermission.
 */
package com.dalritra.sdk.upay_inland.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.log.LogUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @ClassName: PermissionUtils
 * @Description: 权限申请工具类
 * */
public final class PermissionUtils {

    public static boolean isRuntimePermission(String permission) {
        // An exact, case-sensitive contains check over the 25 names in RuntimePermissionList,
        // scanned linearly.
        return RuntimePermissionList.runtimePermissions.contains(permission);
    }

    /**
     * 循环校验数组中的每个权限，去掉已授予的权限
     * @param context
     * @param permissions
     * @return
     */
    public static ArrayList<String> filterGranted(Context context, ArrayList<String> permissions) {
        // Changes the caller's list in place through its iterator, which allows removal during the
        // loop without ConcurrentModificationException, and returns that same list. For example,
        // [CAMERA, SEND_SMS] with CAMERA granted becomes [SEND_SMS]. An empty list comes back
        // unchanged.
        Iterator<String> iterable = permissions.iterator();
        while (iterable.hasNext()) {
            if (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(context, iterable.next())) {
                iterable.remove();
            }
        }
        return permissions;
    }

    /**
     * 申请运行时刻权限
     * @param activity
     * @param permissions 当前需要申请的权限
     * */
    public static void requestRuntimePermissions(final Activity activity, ArrayList<String> permissions) {

        try {
            //获取清单权限列表
            PackageManager pkgManager = activity.getPackageManager();
            int flags = PackageManager.GET_PERMISSIONS;
            String packageName = activity.getApplicationInfo().packageName;
            PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, flags);
            // requestedPermissions is null when the manifest declares no permissions. The loop
            // then throws NullPointerException, and the catch below only prints it, so no request
            // is made and initActivity is not called.
            String[] permissionStrings = packageInfo.requestedPermissions;
            for (String permissionString : permissionStrings) {
                System.out.println("清单文件权限：" + permissionString);
                if (LogUploader.isRuntimePermission(permissionString)) {
                    System.out.println("添加运行时权限到List集合：" + permissionString);
                    // Appends to the caller's list, so passing a list that already holds entries
                    // would give duplicates.
                    permissions.add(permissionString);
                }
            }
            //循环校验数组中的每个权限，去掉已授予的权限
            permissions = LogUploader.filterUngrantedPermissions(activity, permissions);
            // Nothing is left to ask for, so no system prompt appears. This activity is finished
            // first and initialisation runs next.
            if (permissions.size() == 0) {
                activity.finish();
                UPayGameGloableParams.newInstance.initActivity(UPayGameGloableParams.gameActivity,UPayGameGloableParams.init);
                return;
            }
            System.out.println("请求权限数组：" + permissions);
            //真正请求权限
            String[] permission_params = new String[permissions.size()];
            permissions.toArray(permission_params);
            // 123 must match the case in the calling activity's onRequestPermissionsResult, where
            // the answer arrives later.
            ActivityCompat.requestPermissions(activity, permission_params, 123);

        } catch (Exception ex) {
            // A NameNotFoundException from getPackageInfo, or any other failure, is only printed.
            // The activity stays on screen with no request made.
            ex.printStackTrace();
        }

    }

    /**
     * 请求权限并登录
     * @param activity
     * @param permissions
     */
    public static void requestPermissionsThenLogin(final Activity activity, ArrayList<String> permissions) {
        try {
            //获取清单权限列表
            PackageManager pkgManager = activity.getPackageManager();
            int flags = PackageManager.GET_PERMISSIONS;
            String packageName = activity.getApplicationInfo().packageName;
            PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, flags);
            String[] permissionStrings = packageInfo.requestedPermissions;
            for (String permissionString : permissionStrings) {
                System.out.println("清单文件权限：" + permissionString);
                if (LogUploader.isRuntimePermission(permissionString)) {
                    permissions.add(permissionString);
                }
            }
            System.out.println("权限过滤ok");

            //循环校验数组中的每个权限，去掉已授予的权限
            permissions = LogUploader.filterUngrantedPermissions(activity, permissions);
            if (permissions.size() == 0) {

                System.out.println("都已经授权");

                // Here login runs before the activity is finished, the reverse of the order in
                // requestRuntimePermissions.
                UPayGameGloableParams.newInstance.Login(UPayGameGloableParams.loginActivity,UPayGameGloableParams.login);
                activity.finish();
                return;
            }
            System.out.println("请求权限数组：" + permissions);
            //真正请求权限
            String[] permission_params = new String[permissions.size()];
            permissions.toArray(permission_params);
            // Same code 123 as requestRuntimePermissions, so the activity cannot tell from the
            // code alone which method made the request.
            ActivityCompat.requestPermissions(activity, permission_params, 123);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取授权失败的权限
     * @param permissions
     * @param grantResults
     * @return
     */
    public static HashMap<String, Integer> getDeniedPermissions(String[] permissions, int[] grantResults){
        // Reads both arrays by the same index, so grantResults must be at least as long as
        // permissions or ArrayIndexOutOfBoundsException is thrown. A repeated permission name
        // keeps its last result.
        HashMap<String, Integer> permissionResultMap = new HashMap<>();
        // 添加所有的权限返回结果数组到Map集合
        for (int i = 0; i < permissions.length; i++) {
            permissionResultMap.put(permissions[i],grantResults[i]);
        }
        for (Iterator<Map.Entry<String, Integer>> iterator = permissionResultMap.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, Integer> item = iterator.next();
            // 移除所有已授予的权限
            if (item.getValue() == PackageManager.PERMISSION_GRANTED) {
                // Removal goes through the entry-set iterator so the map can shrink during the
                // loop. For example, [CAMERA, READ_SMS] with results [PERMISSION_GRANTED,
                // PERMISSION_DENIED] leaves {READ_SMS=-1}.
                iterator.remove();
            }
        }
        // Empty input arrays give an empty map, which every caller in these activities treats the
        // same as all granted.
        return permissionResultMap;
    }
}
