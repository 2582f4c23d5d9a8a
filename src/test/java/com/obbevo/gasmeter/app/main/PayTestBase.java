package com.obbevo.gasmeter.app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.obbevo.gasmeter.AppTestBase;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.views.YgRecyclerView;
import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the pay screens as the home grid does; holds the paid Alipay and installed WeChat shadows. */
public abstract class PayTestBase extends AppTestBase {

    /** Alipay that answers paid. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        public static String lastOrder;

        @Implementation
        public String pay(String orderInfo, boolean showLoading) {
            lastOrder = orderInfo;
            return "resultStatus={9000};memo={};result={\"out_trade_no\":\"x\"}";
        }
    }

    /** WeChat that is installed and records what it is sent. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.StubWXAPI")
    public static class ShadowInstalledWXAPI {
        public static final List<BaseReq> sent = new ArrayList<>();

        @Implementation
        public boolean isWXAppInstalled() {
            return true;
        }

        @Implementation
        public boolean sendReq(BaseReq req) {
            sent.add(req);
            return true;
        }
    }

    /** Starts MainActivity for the cached meter, taps the home grid's item and returns the intent it starts. */
    protected Intent fromHome(int position) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = main.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.performItemClick(grid.getChildCount() > position ? grid.getChildAt(position) : null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number of rows of a list screen's recycler view. */
    protected static int rows(Activity activity) {
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The text of one view of the row at the position, laid out on screen. */
    protected static String cell(Activity activity, int position, int id) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return text2(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Taps a row as a finger does: a down and an up at its middle. */
    protected static void tapRow(Activity activity, int position) {
        RecyclerView list = list(activity);
        cell(activity, position, R.id.title);
        tap(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static RecyclerView list(Activity activity) {
        return ((YgRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    private static String text2(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
