/*
 * Covers the "me" tab of the main screen and the screens it opens, all against the test server
 * after a login. Shared helpers tap a view and run the main looper so posted work finishes, and
 * follow checks which screen a tap asked for before building it from that intent. The tests cover
 * the account summary and item targets, help text chosen by meter pay type, and logout behind a
 * confirm dialog. They also cover the password form's local checks before the server change, after
 * which the stored token is cleared.
 */
package com.obbevo.gasmeter.app.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syrotro.common.Encrypt;
import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.AppTestBase;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.LoginActivity;
import com.obbevo.gasmeter.app.MeterListActivity;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTestBase {

    /**
     * Builds the main screen fresh and switches to the "me" tab.
     */
    private MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_my);
        return main;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so asserts after a click see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item and starts the screen it asked for. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails here, before anything is built, if the tap asked for a different screen.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Fills the old, new and confirm password fields in that order, then submits.
     */
    private void type(Activity activity, String old, String fresh, String confirm) {
        ((EditText) activity.findViewById(R.id.password)).setText(old);
        ((EditText) activity.findViewById(R.id.password_new)).setText(fresh);
        ((EditText) activity.findViewById(R.id.password_confirm)).setText(confirm);
        click(activity, R.id.btn_primary);
    }

    @Test
    public void mineTabShowsTheAccountAndOpensItsScreens() throws Exception {
        loginWithMeter(ONE_METER);
        MainActivity main = mineTab();
        // The header joins the name and meter number with " : ".
        assertEquals("张三 : 10000001", text(main, R.id.item_user_name));
        assertTrue(text(main, R.id.item_user_address).endsWith(" : 阳光花园"));

        follow(main, R.id.item_notice, NoticeActivity.class);
        HelpActivity help = follow(main, R.id.item_help, HelpActivity.class);
        // Help loads its text asynchronously; a post-paid meter gets the post-paid help.
        waitFor(() -> text(help, R.id.help_text).contains("后付费表使用帮助"));
        AboutActivity about = follow(main, R.id.item_about, AboutActivity.class);
        assertEquals(main.getString(R.string.app_name), text(about, R.id.about_app_name));
        assertEquals("版本 1.0", text(about, R.id.about_version));
        follow(main, R.id.item_password, PasswordActivity.class);

        click(main, R.id.profile);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(MeterListActivity.class.getName(), profile.getComponent().getClassName());
        // The meter list is told through Constant.KEY_FROM that it was opened from the profile.
        assertEquals("profile", profile.getStringExtra(Constant.KEY_FROM));
    }

    @Test
    public void helpFollowsThePayType() throws Exception {
        loginWithMeter(PREPAID_VOLUME);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        waitFor(() -> text(help, R.id.help_text).contains("预付费表使用帮助"));

        // a reading that fails shows the error
        Sp.putString(context(), Constant.KEY_METER, "{\"meterNo\":\"99999999\",\"payType\":3}");
        Robolectric.buildActivity(HelpActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("表号不存在: 99999999", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void logoutOnlyAfterConfirming() throws Exception {
        loginWithMeter(ONE_METER);
        MainActivity main = mineTab();
        click(main, R.id.btn_primary);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗?", dialog.getContentText());
        // Cancel must leave the screen open and the token in place.
        dialog.findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertFalse(Sp.getString(context(), Constant.KEY_TOKEN, "").isEmpty());

        click(main, R.id.btn_primary);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Confirming clears both the token and the stored meter and returns to login.
        assertEquals("", Sp.getString(context(), Constant.KEY_TOKEN, ""));
        assertEquals("", Sp.getString(context(), Constant.KEY_METER, ""));
    }

    @Test
    public void passwordIsCheckedThenChangedOnTheServer() throws Exception {
        loginWithMeter(ONE_METER);
        String token = Sp.getString(context(), Constant.KEY_TOKEN, "");
        PasswordActivity activity = follow(mineTab(), R.id.item_password, PasswordActivity.class);

        // Each empty or mismatched field is rejected with its own toast, checked in field order:
        // old, new, confirm, then equality.
        type(activity, "", "654321", "654321");
        assertEquals("原密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(activity, "123456", "", "654321");
        assertEquals("新密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(activity, "123456", "654321", "");
        assertEquals("确认密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(activity, "123456", "654321", "654320");
        assertEquals("确认密码不一致!!", ShadowToast.getTextOfLatestToast());

        // A wrong old password passes the local checks, so the server's reply appears in a dialog
        // and the screen stays.
        type(activity, "111111", "654321", "654321");
        waitFor(() -> "原密码错误".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        assertFalse(activity.isFinishing());

        type(activity, "123456", "654321", "654321");
        waitFor(activity::isFinishing);
        assertEquals("修改密码成功!", ShadowToast.getTextOfLatestToast());
        // Success logs out: the screen finishes, login is started and the token is cleared.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Sp.getString(context(), Constant.KEY_TOKEN, ""));
        // The token read before logout still works on the server; changing 654321 to itself, sent
        // as md5, succeeds only if the new password was stored.
        String md5 = Encrypt.toMd5("654321");
        assertEquals("success", post("/api/Account/CustomerModifyPwd?oldpwd=" + md5 + "&newpwd=" + md5, token)
                .get("state").getAsString());
    }
}
