/*
 * Shows a meter's gas usage as two bar charts, daily for one month and monthly for one year, on
 * the two pages of a view pager, and passes price and reading data to a bridged web page. setupUi
 * binds the views, reads the meter from AppData, builds both pages and charts, and wires previous
 * and next buttons that move calendarMonth or calendarYear and call monthChange or yearChange.
 * loadData starts the price request and the first month and year loads. Each load either takes a
 * list from the static cache or fetches it on an IO thread and hands it to monthOnData or
 * yearOnData on the main thread. setupUi must run before any load, because the loads read
 * meterInfo, the buttons and the charts that it sets.
 */
package com.obbevo.gasmeter.app.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.MyPagerAdapter;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.data.AppData;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.PriceInfo;
import com.obbevo.gasmeter.entity.ReadInfo;
import com.obbevo.gasmeter.entity.UsageInfo;
import com.obbevo.gasmeter.entity.UserPriceInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.PriceService;
import com.obbevo.gasmeter.service.ReadService;
import com.obbevo.gasmeter.service.UsageService;
import com.obbevo.gasmeter.views.MyYAxisValueFormatter;
import com.obbevo.gasmeter.views.UsageViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UsageActivity extends BaseActivity{

    TextView textViewMonth;
    TextView textViewYear;
    /**
     * Filled by ButterKnife.bind(this) in setupUi, where the generated binder assigns these fields
     * directly, so they cannot be private.
     */
    @Bind(R.id.webview) BridgeWebView webView;
    @Bind(R.id.view_pager) UsageViewPager viewPager;

    BootstrapButton btnPreMonth;
    BootstrapButton btnNextMonth;
    BootstrapButton btnPreYear;
    BootstrapButton btnNextYear;

    /**
     * Read once in setupUi. Its meter number goes into every request and every cache key.
     */
    IndexMeterInfo meterInfo;

    BarChart chartMonthly;
    BarChart chartYearly;
    /**
     * Created in chartSetup, which runs before any data arrives. Both charts use it for axis
     * labels and bar value text.
     */
    private Typeface mTf;

    Date dateCurrent = new Date();

    /**
     * Two separate cursors, so moving the month page never moves the year page. Calendar.add also
     * rolls the year over, so January 2024 minus one month gives December 2023.
     */
    Calendar calendarMonth = Calendar.getInstance();
    Calendar calendarYear = Calendar.getInstance();

    /**
     * Static, so fetched lists outlive this activity and are shared by every instance. Keys start
     * with the meter number. Month keys have five parts and year keys four, so the two kinds never
     * collide. The current month and year are still growing, so they are fetched every time.
     */
    protected static Map<String, List<UsageInfo>> cache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ButterKnife.bind in setupUi looks up webview and
        // view_pager in it.
        setContentView(R.layout.activity_usage);

        setupUi();
        initData();
    }

    @Override
    protected void setupUi() {
        super.setupUi();
        ButterKnife.bind(this);

        setUpToolbar(getString(R.string.usage));
        setUpBack();

        AppData appData = new AppData(getApplicationContext());
        meterInfo = appData.getMeterInfoFromCache();

        List<View> listViews = new ArrayList<>();
        // Both pages are inflated with no parent and only reach the screen through the pager
        // adapter.
        View viewMonth = View.inflate(getApplicationContext(), R.layout.fragment_usage_month,null);
        listViews.add(viewMonth);

        View viewYear = View.inflate(getApplicationContext(), R.layout.fragment_usage_year,null);
        listViews.add(viewYear);

        // Page 0 holds the month chart and page 1 holds the year chart. The change_view handler
        // relies on these indexes.
        viewPager.setAdapter(new MyPagerAdapter(listViews));
        viewPager.setCurrentItem(0);

        chartMonthly = (BarChart) viewMonth.findViewById(R.id.chart_monthly);
        chartYearly = (BarChart) viewYear.findViewById(R.id.chart_yearly);

        // Both cursors start at the moment the activity was created, so the first loads show the
        // current month and the current year.
        calendarMonth.setTime(dateCurrent);
        calendarYear.setTime(dateCurrent);

        // Runs after both charts are found and before any data, because it also creates mTf, which
        // monthOnData and yearOnData use.
        chartSetup();

        textViewMonth =  (TextView)viewMonth.findViewById(R.id.textViewMonth);
        textViewYear =  (TextView)viewYear.findViewById(R.id.textViewYear);

        btnPreMonth = (BootstrapButton)viewMonth.findViewById(R.id.btn_pre_month);
        btnNextMonth = (BootstrapButton)viewMonth.findViewById(R.id.btn_next_month);
        btnPreYear = (BootstrapButton)viewYear.findViewById(R.id.btn_pre_year);
        btnNextYear = (BootstrapButton)viewYear.findViewById(R.id.btn_next_year);

        btnPreMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarMonth.add(Calendar.MONTH, -1);
                monthChange();
            }
        });

        btnNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarMonth.add(Calendar.MONTH, 1);
                monthChange();
            }
        });

        btnPreYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarYear.add(Calendar.YEAR, -1);
                yearChange();
            }
        });

        btnNextYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarYear.add(Calendar.YEAR, 1);
                yearChange();
            }
        });

        // The page sends the page index as text, for example "1" to show the year chart.
        // Integer.valueOf throws on text that is not a number, and the reply function is never
        // called.
        webView.registerHandler("change_view", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                int index = Integer.valueOf(data);
                viewPager.setCurrentItem(index);
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts three independent requests. Their replies may arrive in any order.
        userPriceInit();
        monthChange();
        yearChange();
    }

    /**
     * Chains two requests: the read request starts only after the price reply has been unwrapped
     * into userPriceInfo. The read reply then completes the same object, which is sent to the web
     * page as JSON.
     */
    private void userPriceInit() {

        final UserPriceInfo userPriceInfo =new UserPriceInfo();

        final PriceService priceService = retrofit.create(PriceService.class);
        Observable<ApiResponse<PriceInfo>> apiDataCall = priceService.get(meterInfo.getMeterNo());
        // subscribeOn keeps both network calls off the main thread. observeOn moves the read
        // unwrapping and onNext onto the main thread, where the web view may be touched.
        apiDataCall.subscribeOn(Schedulers.io())
                .flatMap(new Func1<ApiResponse<PriceInfo>, Observable<ApiResponse<ReadInfo>>>() {
                    @Override
                    public Observable<ApiResponse<ReadInfo>> call(ApiResponse<PriceInfo> priceInfoApiResponse) {
                        ReadService readService= retrofit.create(ReadService.class);
                        // A failed price reply throws here and goes to onError.
                        userPriceInfo.setPriceInfo(new ApiResponseFunc<PriceInfo>().call(priceInfoApiResponse));

                        return readService.get(meterInfo.getMeterNo());
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<ReadInfo>())
                .subscribe(new Subscriber<ReadInfo>() {
                     @Override
                     public void onCompleted() {
                     }

                     @Override
                     public void onError(Throwable e) {
                         Utils.apiErrorHandler(UsageActivity.this, e);
                     }

                     @Override
                     public void onNext(ReadInfo readInfo) {
                         userPriceInfo.setReadInfo(readInfo);
                         String userPriceStr = new Gson().toJson(userPriceInfo);
                         // Loads the price page, then immediately hands it the JSON under the
                         // bridge name userPrice.
                         webView.loadUrl("file:///android_asset/www/price.html");
                         webView.callHandler("userPrice",  userPriceStr, null);
                     }
                 }
                );
    }

    /**
     * Disables both month buttons until data arrives, which stops repeated taps from overlapping
     * requests. They are re-enabled in monthOnData, or on an error.
     */
    private void monthChange() {
        btnPreMonth.setEnabled(false);
        btnNextMonth.setEnabled(false);


        String yearStr = String.valueOf(calendarMonth.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January gives "1".
        String monthStr = String.valueOf(calendarMonth.get(Calendar.MONTH) + 1);//0~11
        String startDayStr = "1";
        // Last day of the displayed month, e.g. 29 for February 2024, giving key "<meterNo>-2024-2-1-29".
        // The month is not zero-padded.
        String endDayStr = String.valueOf(calendarMonth.getActualMaximum(Calendar.DATE));

        final String key = String.format("%s-%s-%s-%s-%s",meterInfo.getMeterNo(),yearStr,monthStr, startDayStr, endDayStr);

        // On a cache hit the chart is drawn at once, with no request.
        List<UsageInfo> dataList = cache.get(key);
        if (dataList != null) {
            monthOnData(dataList);
        }else{
            final UsageService usageService = retrofit.create(UsageService.class);
            Observable<ApiResponse<List<UsageInfo>>> apiDataCall = usageService.getListMonth(meterInfo.getMeterNo(), yearStr, monthStr, startDayStr, endDayStr);

            apiDataCall.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ApiResponseFunc<List<UsageInfo>>())
                    .subscribe(new Subscriber<List<UsageInfo>>() {
                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       btnPreMonth.setEnabled(true);
                                       // Next stays disabled while the current month is shown, so
                                       // the cursor cannot move past it.
                                       btnNextMonth.setEnabled(!checkIsLastMonth());
                                       Utils.apiErrorHandler(UsageActivity.this, e);
                                   }

                                   @Override
                                   public void onNext(List<UsageInfo> usages) {
                                       // Caches a past month's list before monthOnData filters it.
                                       // The filtering removes entries from this same list object,
                                       // so the cached copy is also left without zero days.
                                       if (!checkIsLastMonth())
                                           cache.put(key,usages);


                                       monthOnData(usages);
                                   }
                               }
                    );
        }
    }

    /**
     * Same disable-until-data rule as monthChange.
     */
    private void yearChange() {
        btnPreYear.setEnabled(false);
        btnNextYear.setEnabled(false);

        String yearStr = String.valueOf(calendarYear.get(Calendar.YEAR));
        // Always covers months 1 to 12.
        String monthStr = "1";
        String monthStrEnd = "12";

        // Always covers months 1 to 12, e.g. "<meterNo>-2024-1-12".
        final String key = String.format("%s-%s-%s-%s",meterInfo.getMeterNo(),yearStr,monthStr, monthStrEnd);

        List<UsageInfo> dataList = cache.get(key);
        if (dataList != null) {
            yearOnData(dataList);
        }else{
            final UsageService usageService = retrofit.create(UsageService.class);
            Observable<ApiResponse<List<UsageInfo>>> apiDataCall = usageService.getListYear(meterInfo.getMeterNo(), yearStr, monthStr, monthStrEnd);

            apiDataCall.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ApiResponseFunc<List<UsageInfo>>())
                    .subscribe(new Subscriber<List<UsageInfo>>() {
                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       btnPreYear.setEnabled(true);
                                       btnNextYear.setEnabled(!checkIsLastYear());
                                       Utils.apiErrorHandler(UsageActivity.this, e);
                                   }

                                   @Override
                                   public void onNext(List<UsageInfo> usages) {
                                       // Only past years are stored, because the current year's
                                       // totals are still growing.
                                       if (!checkIsLastYear())
                                           cache.put(key,usages);


                                       yearOnData(usages);
                                   }
                               }
                    );
        }
    }

    /**
     * Re-enables the month buttons, drops zero-usage days from the given list in place, and draws
     * one bar per remaining day. The removal changes the caller's list, which may be the cached
     * list, so a later cache hit finds nothing more to remove.
     */
    private void monthOnData(List<UsageInfo> dataList) {

        btnPreMonth.setEnabled(true);
        btnNextMonth.setEnabled(!checkIsLastMonth());

        textViewMonth.setText(String.format("%d年-%d月每日用气量", calendarMonth.get(Calendar.YEAR), calendarMonth.get(Calendar.MONTH) + 1) );
        for (Iterator<UsageInfo> iterator = dataList.iterator(); iterator.hasNext();) {
            UsageInfo usageInfo = iterator.next();
            if (BigDecimal.ZERO.compareTo(BigDecimal.valueOf( usageInfo.getUsage())) == 0) {//0.0=0.00,0.01!=0
                iterator.remove();
            }
        }

        chartMonthly.invalidate();


        ArrayList<String> xVals = new ArrayList<String>();

        for(UsageInfo item : dataList){
            // Labels come from each entry's own day, for example "5日". They do not come from the
            // position in the list.
            xVals.add(String.format("%d日",item.getDay()));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataList.size(); i++) {
            // The x index is the position i and not the day, so the remaining days sit side by
            // side with no gaps. For example, days 3 and 7 become bars 0 and 1, labelled "3日" and
            // "7日".
            yVals1.add(new BarEntry((float) dataList.get(i).getUsage(), i));
        }

        // The label is the same text as the title set above.
        BarDataSet set1 = new BarDataSet(yVals1, String.format("%d年-%d月每日用气量", calendarMonth.get(Calendar.YEAR), calendarMonth.get(Calendar.MONTH) + 1));
        set1.setBarSpacePercent(35f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(mTf);

        chartMonthly.setData(data);
    }

    /**
     * Same rendering as monthOnData, except that zero-usage entries are kept. Every month in the
     * list gets a bar, labelled with its own month, for example "3月".
     */
    private void yearOnData(List<UsageInfo> dataList) {

        btnPreYear.setEnabled(true);
        btnNextYear.setEnabled(!checkIsLastYear());

        textViewYear.setText(String.format("%d年每月用气量", calendarYear.get(Calendar.YEAR)));

        ArrayList<String> xVals = new ArrayList<String>();

        for(UsageInfo item : dataList){
            xVals.add(String.format("%d月",item.getMonth()));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataList.size(); i++) {
            yVals1.add(new BarEntry((float) dataList.get(i).getUsage(), i));
        }

        BarDataSet set1 = new BarDataSet(yVals1, String.format("%d年每月用气量", calendarYear.get(Calendar.YEAR)));
        set1.setBarSpacePercent(35f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(mTf);

        chartYearly.setData(data);

        chartYearly.invalidate();
    }

    private void chartSetup() {
        // The month chart and the year chart get matching settings here. Only the description text
        // differs.
        chartMonthly.setDescription("每日用量");
        chartMonthly.setNoDataText("没有数据哦!");
        chartMonthly.setNoDataTextDescription("没有数据!");
        chartMonthly.setDrawBarShadow(false);
        chartMonthly.setDrawValueAboveBar(true);
        chartMonthly.setMaxVisibleValueCount(60);
        chartMonthly.setPinchZoom(false);
        chartMonthly.setDrawGridBackground(false);

        mTf = Typeface.createFromAsset(getAssets(), "font/OpenSans-Regular.ttf");

        XAxis xAxisMonth = chartMonthly.getXAxis();
        xAxisMonth.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisMonth.setTypeface(mTf);
        xAxisMonth.setDrawGridLines(false);
        xAxisMonth.setSpaceBetweenLabels(2);

        // One formatter instance serves both the left and the right axis of the month chart.
        YAxisValueFormatter custom = new MyYAxisValueFormatter();

        YAxis leftAxisMonth = chartMonthly.getAxisLeft();
        leftAxisMonth.setTypeface(mTf);
        leftAxisMonth.setLabelCount(6, false);
        leftAxisMonth.setValueFormatter(custom);
        leftAxisMonth.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxisMonth.setSpaceTop(15f);
        // Fixes the axis floor at 0, so bars always rise from zero however small the largest value
        // is.
        leftAxisMonth.setAxisMinValue(0f);

        YAxis rightAxisMonth = chartMonthly.getAxisRight();
        rightAxisMonth.setDrawGridLines(false);
        rightAxisMonth.setTypeface(mTf);
        rightAxisMonth.setLabelCount(6, false);
        rightAxisMonth.setValueFormatter(custom);
        rightAxisMonth.setSpaceTop(15f);
        // The right axis gets the same scale settings as the left one, so both show the same
        // range.
        rightAxisMonth.setAxisMinValue(0f);

        //set disable
        chartMonthly.getLegend().setEnabled(false);


        //year
        chartYearly.setDescription("每月用量");
        chartYearly.setNoDataText("没有数据哦!");
        chartYearly.setNoDataTextDescription("没有数据!");
        chartYearly.setDrawBarShadow(false);
        chartYearly.setDrawValueAboveBar(true);
        chartYearly.setMaxVisibleValueCount(60);
        chartYearly.setPinchZoom(false);
        chartYearly.setDrawGridBackground(false);

        XAxis xAxisYear = chartYearly.getXAxis();
        xAxisYear.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisYear.setTypeface(mTf);
        xAxisYear.setDrawGridLines(false);
        xAxisYear.setSpaceBetweenLabels(2);

        // A separate formatter instance is made for the year chart's two axes.
        YAxisValueFormatter customYear = new MyYAxisValueFormatter();

        YAxis leftAxisYear = chartYearly.getAxisLeft();
        leftAxisYear.setTypeface(mTf);
        leftAxisYear.setLabelCount(6, false);
        leftAxisYear.setValueFormatter(customYear);
        leftAxisYear.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxisYear.setSpaceTop(15f);
        leftAxisYear.setAxisMinValue(0f);

        YAxis rightAxisYear = chartYearly.getAxisRight();
        rightAxisYear.setDrawGridLines(false);
        rightAxisYear.setTypeface(mTf);
        rightAxisYear.setLabelCount(6, false);
        rightAxisYear.setValueFormatter(customYear);
        rightAxisYear.setSpaceTop(15f);
        rightAxisYear.setAxisMinValue(0f);

        //set disable
        chartYearly.getLegend().setEnabled(false);

    }

    /**
     * True when the month shown is the current month or later. For example, with now in June 2024,
     * showing June 2024 gives true. Showing December 2023 gives false because 2023 is before 2024.
     * Showing May 2024 gives false because May comes before June.
     */
    private boolean checkIsLastMonth() {
        boolean isLastMonth = false;
        // The current time is read on each call, so the result follows the clock even if the
        // activity stays open past a month boundary.
        Date newDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);
        if(calendarMonth.get(Calendar.YEAR) >= c.get(Calendar.YEAR) && calendarMonth.get(Calendar.MONTH) >= c.get(Calendar.MONTH)) {
            isLastMonth = true;
        }
        return isLastMonth;
    }

    /**
     * True when the year shown is the current year or later. For example, with now in 2024,
     * showing 2024 gives true and showing 2023 gives false.
     */
    private boolean checkIsLastYear() {
        boolean isLastYear = false;
        Date newDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);
        if(calendarYear.get(Calendar.YEAR) >= c.get(Calendar.YEAR)) {
            isLastYear = true;
        }
        return isLastYear;
    }

}
