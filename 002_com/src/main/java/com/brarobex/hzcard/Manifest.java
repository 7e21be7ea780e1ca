/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.brarobex.hzcard;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.brarobex.hzcard.permission.JPUSH_MESSAGE";
    }
}
