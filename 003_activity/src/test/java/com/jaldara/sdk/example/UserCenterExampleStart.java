/*
 * Shows how a caller opens the user center: set the account, start the page from the Application,
 * then build PageActivity from the intent that Robolectric recorded and print the texts of the
 * title, name, game and level views.
 */
package com.jaldara.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.jaldara.libs.function.account.AccountManager;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.sdk.R;
import com.jaldara.sdk.general.page.PageActivity;
import com.jaldara.sdk.general.page.PageUtils;
import com.jaldara.sdk.ucenter.activity.OlsdkUserCenterAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example: a caller logs an account in and opens the user center. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterExampleStart {

    @Test
    public void openUserCenter() {
        Application app = RuntimeEnvironment.getApplication();
        // The account must be set before the page is created, or the page would open AutoLoginPage
        // and close.
        AccountManager.setUser(new User("10001", "player1", null, 1));
        PageUtils.startPage(app, OlsdkUserCenterAcitivity.class);
        // Under Robolectric startActivity only records the intent; building PageActivity from it
        // is what runs the page.
        Activity page = Robolectric.buildActivity(PageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        for (int id : new int[] {R.id.titleText, R.id.userName, R.id.gameName, R.id.saftLevel}) {
            System.out.println(((TextView) page.findViewById(id)).getText());
        }
    }
}
