/*
 * Checks how ApiCallback reacts to each kind of HTTP reply, using an About screen as its context.
 * answer builds a callback and feeds it a Retrofit reply, so a test can read isSuccess and the
 * toast. Server errors and 403 toast and fail, and 401 also clears the token and goes to login.
 * 404 passes as success without a toast.
 */
package com.obbevo.gasmeter.callback;

import com.obbevo.gasmeter.app.LoginActivity;
import com.obbevo.gasmeter.app.me.AboutActivity;
import com.obbevo.gasmeter.data.Constant;
import com.syrotro.utils.Sp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    private AboutActivity activity;

    @Before
    public void start() {
        // the screen's Retrofit needs a server address, never asked here
        Sp.putString(RuntimeEnvironment.getApplication(), Constant.KEY_HOST, "localhost");
        // Both host and port must be stored before the screen is built.
        Sp.putInt(RuntimeEnvironment.getApplication(), Constant.KEY_PORT, 1);
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private ApiCallback<String> answer(int code) {
        ApiCallback<String> callback = new ApiCallback<>(activity);
        // Codes under 300 become a success with body "ok"; the rest become an error reply with an
        // empty body and no media type.
        callback.onResponse(null, code < 300 ? Response.success("ok")
                : Response.<String>error(code, ResponseBody.create(null, "")));
        return callback;
    }

    @Test
    public void toastsServerErrorsAndForbidden() {
        for (int code : new int[]{500, 503}) {
            assertFalse(answer(code).isSuccess);
            assertEquals("服务器错误,请联系开发商!", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(answer(403).isSuccess);
        assertEquals("没有权限!", ShadowToast.getTextOfLatestToast());
        // Neither the server errors nor 403 start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowToast.reset();
        assertTrue(answer(200).isSuccess);
        // 404 counts as success and shows no toast, unlike the other error codes tested.
        assertTrue(answer(404).isSuccess);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A transport failure gives the network-error toast.
        new ApiCallback<String>(activity).onFailure(null, new IOException("down"));
        assertEquals("网络连接错误!请重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthorizedClearsTheTokenAndGoesToLogin() {
        Sp.putString(activity, Constant.KEY_TOKEN, "t");
        assertFalse(answer(401).isSuccess);
        assertEquals("登录失效,请重新登录!", ShadowToast.getTextOfLatestToast());
        // Reading with a null default still returns "", so the token is overwritten with an empty
        // string rather than removed.
        assertEquals("", Sp.getString(activity, Constant.KEY_TOKEN, null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
