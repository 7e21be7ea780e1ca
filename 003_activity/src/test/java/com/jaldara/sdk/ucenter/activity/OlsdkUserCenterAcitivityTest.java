/*
 * Drives OlsdkUserCenterAcitivity through PageUtils and PageActivity, as a caller would, and
 * checks what it shows and starts. open sets the account and turns the recorded intent into an
 * ActivityController without moving its lifecycle, so each test chooses setup or only create.
 * startedPage reads the page name of the next intent an activity started, which is how row clicks,
 * the bind link and the missing-account case are checked. The icon test waits on the main looper
 * because ImageLoader decodes on its own thread.
 */
package com.jaldara.sdk.ucenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jaldara.libs.function.account.AccountManager;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.sdk.R;
import com.jaldara.sdk.general.page.PageActivity;
import com.jaldara.sdk.general.page.PageUtils;
import com.jaldara.sdk.login.AutoLoginPage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OlsdkUserCenterAcitivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The account goes into AccountManager first, because the page reads it when it is created and
     * again on resume.
     */
    private ActivityController<PageActivity> open(User user) {
        AccountManager.setUser(user);
        PageUtils.startPage(app, OlsdkUserCenterAcitivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PageActivity.class, intent);
    }

    /**
     * Reads the same "page" extra that PageUtils writes; getNextStartedActivity removes the intent
     * it returns, so each started page is read once.
     */
    private String startedPage(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("page");
    }

    private TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void showsTheLoggedInAccount() throws Exception {
        // A real 4x4 PNG on disk lets ImageLoader's file branch decode an actual bitmap.
        File icon = new File(app.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = open(new User("u1", "alice", icon.getPath(), 0)).setup().get();

        assertEquals("alice", text(activity, R.id.userName).getText().toString());
        assertEquals("游戏", text(activity, R.id.gameName).getText().toString());
        assertEquals("低", text(activity, R.id.saftLevel).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.isBind).getVisibility());
        assertEquals("用户中心", text(activity, R.id.titleText).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.titleUCenter).getVisibility());
        ImageView iconView = (ImageView) activity.findViewById(R.id.userIconImage);
        // The bitmap arrives from a loader thread through a post to the main looper, so the loop
        // idles that looper every 20 ms, for at most 100 rounds (2 seconds).
        for (int i = 0; i < 100 && !(iconView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(iconView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void levelsSetTheTextAndTheBindLink() {
        // Level 1 shows 中 with the bind link visible; level 2 shows 高 and makes the link
        // INVISIBLE, not GONE.
        Activity medium = open(new User("u1", "alice", null, 1)).setup().get();
        assertEquals("中", text(medium, R.id.saftLevel).getText().toString());
        assertEquals(View.VISIBLE, medium.findViewById(R.id.isBind).getVisibility());
        Activity high = open(new User("u1", "alice", null, 2)).setup().get();
        assertEquals("高", text(high, R.id.saftLevel).getText().toString());
        assertEquals(View.INVISIBLE, high.findViewById(R.id.isBind).getVisibility());
    }

    @Test
    public void rowsOpenTheirPagesAndLogTheirEvents() {
        Activity activity = open(new User("u1", "alice", null, 0)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.userOperateListView);
        // Four rows, each opening its own page; the event ids 204005 to 204008 follow the row
        // order.
        assertEquals(4, list.getAdapter().getCount());
        Class<?>[] pages = {OlsdkModifyUserInfoAcitivity.class, OlsdkPayRecordActivity.class,
                OlsdkBindPhonePage.class, OlsdkBindEmailPage.class};
        String[] events = {"204005", "204006", "204007", "204008"};
        SharedPreferences clicks = app.getSharedPreferences("olsdk_analytics", Context.MODE_PRIVATE);
        for (int row = 0; row < 4; row++) {
            // Position and id are both the row number; no row view is needed for the listener.
            list.performItemClick(null, row, row);
            assertEquals(pages[row].getName(), startedPage(activity));
            // Exactly 1, so each click counts once and the preferences start empty in this test.
            assertEquals(1, clicks.getInt(events[row], 0));
        }
        // Builds the fourth row's view through the adapter to read its label.
        View item = list.getAdapter().getView(3, null, list);
        assertEquals("绑定邮箱地址", ((TextView) item.findViewById(R.id.operateName)).getText().toString());
    }

    @Test
    public void bindLinkOpensBindPhone() {
        Activity activity = open(new User("u1", "alice", null, 0)).setup().get();
        activity.findViewById(R.id.isBind).performClick();
        assertEquals(OlsdkBindPhonePage.class.getName(), startedPage(activity));
    }

    @Test
    public void withNoAccountOpensAutoLoginAndCloses() {
        // Only create is run: with no account the page starts AutoLoginPage and finishes during
        // onCreate.
        Activity activity = open(null).create().get();
        assertEquals(AutoLoginPage.class.getName(), startedPage(activity));
        assertTrue(activity.isFinishing());

        ActivityController<PageActivity> page = open(new User("u1", "alice", null, 0)).setup();
        // Clearing the account after setup and then pausing and resuming shows that the same check
        // also runs in onResume.
        AccountManager.setUser(null);
        page.pause().resume();
        assertEquals(AutoLoginPage.class.getName(), startedPage(page.get()));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void mediumLevelDeletesOnlyThisAccountsEmailBinding() {
        SharedPreferences mail = app.getSharedPreferences("olsdk_email", Context.MODE_PRIVATE);
        // commit writes at once, so the page sees the binding when it opens; a binding of another
        // uid must survive a level 1 account, while a matching one is deleted.
        mail.edit().putString("uid", "u2").putString("mail", "b@example.org").commit();
        open(new User("u1", "alice", null, 1)).setup();
        assertNotNull(mail.getString("mail", null));

        mail.edit().putString("uid", "u1").putString("mail", "a@example.org").commit();
        open(new User("u1", "alice", null, 1)).setup();
        assertNull(mail.getString("mail", null));
    }
}
