/*
 * Shared base for the app's screens: onCreate reads the stored token, builds a Retrofit client
 * whose base URL comes from getApiUrl, creates the AppData helper and sets up a swipe detector.
 * Subclasses plug in through hooks such as getApiUrl, flipRight, flipLeft, setupUi, initData and
 * loadData, while the base supplies back-key handling, toolbar setup, dialogs and paging counters.
 * Every request passes through an interceptor that reads the token field at send time. Paging
 * state (pageIndex, offset, pageCount) is shared between initData, loadMoreData, nextPage and
 * setupPage.
 */
package com.obbevo.gasmeter.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.utdid2.android.utils.StringUtils;
import com.syrotro.utils.Sp;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.AppData;
import com.obbevo.gasmeter.data.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseActivity extends AppCompatActivity {
    // data
    protected AppData appData;

    // pages
    protected String pageTitle = "";
    /**
     * Time of the last back press on the main page; starting at 0 means the first press always
     * only shows the quit toast.
     */
    private long exitTime = 0;
    /**
     * Page number counted from 1 once initData runs; 0 until then.
     */
    protected int pageIndex = 0;
    protected int pageSize = 20;
    /**
     * Row offset of the current page, derived by nextPage from pageIndex and pageSize.
     */
    protected int offset = 0;
    /**
     * Total pages, set by setupPage; it starts at 1, so after initData alone loadMoreData reports
     * no more data.
     */
    protected int pageCount = 1;

    // tools
    protected BaseApplication application;
    protected GestureDetector mGestureDetector;
    protected Toolbar toolbar;
    protected String host;
    /**
     * Holds only the most recently shown dialog; dialogDismiss and the cancel button act on this
     * field.
     */
    SweetAlertDialog pDialog;

    // network
    public Retrofit retrofit;
    /**
     * Read once in onCreate, but the interceptor reads this field on each request, so changing it
     * later affects later calls.
     */
    public String token = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initial values
        token = Sp.getString(getApplicationContext(), Constant.KEY_TOKEN, "");

        // setup retrofit
        setupRetrofit();

        // initial data lib
        appData = new AppData(this);

        // swipe gestures
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Both events are needed to measure the horizontal distance; otherwise the fling
                // is not consumed.
                if (e1 != null && e2 != null) {
                    // Uses raw screen X with a 200-pixel threshold: a start at 500 and an end at
                    // 250 gives 250, a leftward swipe, so flipRight runs; vertical movement is not
                    // considered.
                    if (e1.getRawX() - e2.getRawX() > 200) {
                        flipRight();
                    } else if (e2.getRawX() - e1.getRawX() > 200) {
                        flipLeft();
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /*
    * retrofit config
    * */
    protected void setupRetrofit() {
        // http logging
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs the request line and the response status, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        Interceptor tokenInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl url;

                // With an empty token the URL is rebuilt unchanged, so the request goes out
                // without the token parameter.
                if (!token.equals("")) {
                    // add token to API url
                    url = original.url().newBuilder().addQueryParameter(Constant.KEY_TOKEN, token).build();
                } else {
                    // normal url
                    url = original.url().newBuilder().build();
                }
                Request request = original.newBuilder().url(url).build();
                return chain.proceed(request);
            }
        };

        // network config; logging runs before the token is added
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(tokenInterceptor)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();

        // initial retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(getApiUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Called from setupRetrofit during onCreate, so a subclass override decides which server the
     * screen talks to; this version uses the API server.
     */
    protected HttpUrl getApiUrl() {
        return BaseUrl.GetApiUrl(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches consume the back key. On MainActivity two presses within 2000 ms are
        // needed: a press at 10000 ms records the time and shows the toast, and a second at 11500
        // ms (1500 ms later) finishes and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // double click to exit application
            if (MainActivity.class.equals(getClass())) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), R.string.quit_confirm, Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            } else {
                // Other screens close at once with the same slide animation used by close and the
                // toolbar home button.
                finish();
                this.overridePendingTransition(R.anim.slide_left_out, R.anim.slide_right_in);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /*
    * dialog
    * */
    public void dialogWithText(String title, String content, int type) {
        // Each call creates a new dialog and overwrites pDialog; an empty title or content leaves
        // that text unset.
        pDialog = new SweetAlertDialog(this, type);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.hightlight));
        if (!StringUtils.isEmpty(title))
            pDialog.setTitleText(title);
        if (!StringUtils.isEmpty(content))
            pDialog.setContentText(content);
        pDialog.show();
    }

    public void confirmWithText(String title, String content, int type, SweetAlertDialog.OnSweetClickListener confirmListener) {
        pDialog = new SweetAlertDialog(this, type);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.hightlight));
        if (!StringUtils.isEmpty(title))
            pDialog.setTitleText(title);
        if (!StringUtils.isEmpty(content))
            pDialog.setContentText(content);
        pDialog.setCancelText("取消");
        pDialog.setConfirmText("确定");
        pDialog.setCancelable(true);
        pDialog.showCancelButton(true);
        pDialog.setConfirmClickListener(confirmListener);
        // The cancel button cancels whatever dialog pDialog holds at click time, which is this one
        // unless another dialog was shown in the meantime.
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.cancel();
            }
        });
        pDialog.show();
    }

    /**
     * Does nothing before any dialog has been shown.
     */
    public void dialogDismiss() {
        if (pDialog != null)
            pDialog.dismissWithAnimation();
    }

    /*
    * gesture
    * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and super decides the return value; swipes take effect
        // only through the listener callbacks.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Hook for a leftward swipe; does nothing here.
     */
    protected void flipRight() {
    }

    /**
     * A rightward swipe closes any screen except MainActivity, without the slide animation that
     * close uses.
     */
    protected void flipLeft() {
        if (!(this instanceof MainActivity))
            finish();
    }

    /*
    * navigator
    * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int iId = item.getItemId();
        // The home (up) arrow closes the screen; the item is still passed to super, whose result
        // is returned.
        if (iId == android.R.id.home) {
            finish();
            this.overridePendingTransition(R.anim.slide_left_out, R.anim.slide_right_in);
        }
        return super.onOptionsItemSelected(item);
    }


    /*
    * toolbar
    * */
    public void setUpToolbar(String title) {
        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout nothing happens here; setUpBack expects a support action
        // bar, such as the one installed here.
        if (toolbar != null) {
            // The toolbar's own title is blanked so that only the custom toolbar_title text view
            // shows the title.
            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("nav", "home clicked");
                }
            });
            TextView textViewTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            textViewTitle.setText(title);
            setSupportActionBar(toolbar);
        }
    }

    protected void setUpBack() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void close() {
        finish();
        this.overridePendingTransition(R.anim.slide_left_out, R.anim.slide_right_in);
    }

    /*
    * pager
    * */
    protected void nextPage() {
        // Advances one page and derives the offset: going from page 1 to page 2 with pageSize 20
        // gives offset 20.
        pageIndex++;
        offset = (pageIndex - 1) * pageSize;
    }

    /*
    ** UI & Data
    * **/
    protected void setupUi() {
    }

    /**
     * Restarts paging at page 1 and offset 0 before loading.
     */
    protected void initData() {
        pageIndex = 1;
        offset = 0;
        loadData();
    }

    protected void loadData() {
    }

    protected void loadMoreData() {
        // Compares against the count from setupPage; on the last page loadData is not called.
        if (pageIndex >= pageCount) {
            Utils.showToast(getString(R.string.no_more_data));
        } else {
            nextPage();

            // load
            loadData();
        }
    }

    protected void setupPage(int count) {
        // Rounds up so a partial page counts: 45 items with pageSize 20 give ceil(2.25) = 3 pages,
        // and 0 items give 0 pages.
        pageCount = (int) Math.ceil(count / (double) pageSize);
    }

    protected String getPageTitle() {
        return pageTitle;
    }

}
