/*
 * Holds a fixed table of 25 permission names and copies it once into the public runtimePermissions
 * list, which PermissionUtils.isRuntimePermission searches with contains. Two of the names are
 * written as literal strings rather than Manifest.permission constants. Their order has no effect,
 * because the list is only searched.
 */
package com.dalritra.sdk.upay_inland.base.core.util;

import android.Manifest;

import java.util.ArrayList;

/**
 * @ClassName: RuntimePermissionList
 * @Description: 一个检查运行权限的工具类
 */
public final class RuntimePermissionList {

    /**
     * 所有的运行权限
     */
    private static String[] allPermissions = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.CAMERA,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            "android.permission.READ_CELL_BROADCASTS"
    };

    /**
     * 所有的运行权限数组
     */
    public static ArrayList<String> runtimePermissions = new ArrayList<>();

    static {
        // Runs once, when the class is first loaded. The list therefore holds all 25 entries, in
        // array order, before any code reads it through this class. Because the list is public and
        // mutable, an add or remove anywhere changes isRuntimePermission's answers for the whole
        // process.
        for (String permission : allPermissions) {
            runtimePermissions.add(permission);
        }
    }
}
