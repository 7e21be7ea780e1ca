// Stand-in for the 360 game SDK: the activity that its login, pay and quit screens run in.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
