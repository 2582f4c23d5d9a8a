/*
 * Robolectric tests of the login screen against the test server. The main path requests a code,
 * waits for the toast, types the code the server recorded and expects MeterListActivity with a
 * stored token. Other tests cover the 60-second resend countdown, blank-field checks made before
 * any request, and server messages shown in a SweetAlertDialog. click idles the main looper after
 * each click so posted work runs.
 */
package com.obbevo.gasmeter.app;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.AppTestBase;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.data.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Idling runs posted UI work, but network replies still need waitFor.
     */
    private void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle is needed because the fields are read only when a button is clicked.
     */
    private void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signsInWithTheCodeTheServerSent() {
        final LoginActivity activity = open();
        type(activity, R.id.mobile, ONE_METER);
        click(activity, R.id.btn_send_captcha);
        // The reply arrives off the main thread, so waitFor keeps idling the looper until the
        // success toast appears.
        waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));

        Button button = activity.findViewById(R.id.btn_send_captcha);
        assertFalse(button.isEnabled());
        // Right after sending, the button is disabled and its label contains 60.
        assertTrue(button.getText().toString().contains("60"));

        // lastCode returns the code the server issued for this number.
        type(activity, R.id.captcha, server.lastCode(ONE_METER));
        click(activity, R.id.btn_primary);
        // A successful sign-in finishes the login screen, so isFinishing marks the end of the
        // asynchronous flow.
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeterListActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Sp.getString(context(), Constant.KEY_TOKEN, "").isEmpty());
    }

    @Test
    public void countdownGivesTheButtonBack() {
        LoginActivity activity = open();
        type(activity, R.id.mobile, ONE_METER);
        click(activity, R.id.btn_send_captcha);
        // Any toast means the reply has arrived and the countdown has started.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // Advancing the clock 61 seconds runs the whole countdown, after which the button and its
        // label are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Button button = activity.findViewById(R.id.btn_send_captcha);
        assertTrue(button.isEnabled());
        assertEquals("发验证码", button.getText().toString());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        LoginActivity activity = open();
        // A mobile of only spaces counts as empty, so the input is treated as blank before
        // sending.
        type(activity, R.id.mobile, "   ");
        click(activity, R.id.btn_send_captcha);
        assertEquals(activity.getString(R.string.not_allowed_empty_account), ShadowToast.getTextOfLatestToast());

        // Signing in with an empty mobile is refused before the captcha is checked.
        click(activity, R.id.btn_primary);
        assertEquals(activity.getString(R.string.not_allowed_empty_account), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.mobile, ONE_METER);
        click(activity, R.id.btn_primary);
        assertEquals(activity.getString(R.string.not_allowed_empty_captcha), ShadowToast.getTextOfLatestToast());
        // No code is recorded for the number, which shows that no send request reached the server.
        assertNull(server.lastCode(ONE_METER));
    }

    @Test
    public void serverRefusalsShowItsMessage() {
        final LoginActivity activity = open();
        // For an unregistered number, the server's message appears verbatim as the dialog content.
        type(activity, R.id.mobile, "13999999999");
        click(activity, R.id.btn_send_captcha);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        String unknown = ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
        assertEquals("手机号未注册: 13999999999", unknown);
        // The first dialog is closed before the second attempt.
        ShadowDialog.getLatestDialog().dismiss();

        type(activity, R.id.mobile, ONE_METER);
        click(activity, R.id.btn_send_captcha);
        waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A code that cannot match, since it contains a letter.
        type(activity, R.id.captcha, "000000x");
        click(activity, R.id.btn_primary);
        // A wrong code shows the server's text in a dialog; the screen stays open and no token is
        // stored.
        waitFor(() -> "验证码错误".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        assertFalse(activity.isFinishing());
        assertEquals("", Sp.getString(context(), Constant.KEY_TOKEN, ""));
    }
}
