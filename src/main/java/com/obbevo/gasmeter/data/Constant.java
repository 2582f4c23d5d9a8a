/*
 * App-wide constants: preference and intent keys, API status strings, list footer types, payment
 * types and server paths.
 */
package com.obbevo.gasmeter.data;

public class Constant {
    //App标识
    public static int CLIENT = 10;
    //缓存时间,单位/秒,1小时
    public static int CACHE_TIME = 60 * 60;

    //连接服务器参数
    public static String KEY_HOST = "host";
    /**
     * Keys such as KEY_HOST, KEY_PORT, KEY_TOKEN and KEY_METER are preference names, while
     * KEY_CONTENT is also used as an intent extra key.
     */
    public static String KEY_PORT = "port";
    public static String KEY_TOKEN = "token";
    public static String KEY_CONTENT = "content";
    public static String KEY_APPID = "app_id";
    public static String KEY_CUSTOMER = "customer";
    public static String KEY_CUSTOMER_NO = "customerNo";
    public static String KEY_METER = "meter";
    public static String KEY_METER_NO = "meterNo";
    public static String KEY_READ = "read";
    public static String KEY_FROM = "from";
    public static String KEY_LOGIN = "login";
    public static String KEY_START_DATE = "start_date";
    public static String KEY_END_DATE = "end_date";

    //Api状态
    public static String API_SUCCESS = "success";
    public static String API_FAILED = "failed";

    //系统类型
    public static String SYSTEM_TYPE = "android";

    public static String PUSH_STATE_ON = "on";
    public static String PUSH_STATE_OFF = "off";

    //ListView底部文字类型
    public static int TEXT_TYPE_LOADING = 10;
    public static int TEXT_TYPE_NO_DATA = 20;
    public static int TEXT_TYPE_NO_MORE_DATA = 21;
    public static int TEXT_TYPE_EMPTY_METER_LIST = 30;

    //缴费类型
    public static int PAY_TYPE_AFTER = 1;
    public static int PAY_TYPE_BEFORE = 2;
    /**
     * BillLogInfo.toListItemInfo(int) shows gas volume instead of money for this type.
     */
    public static int PAY_TYPE_BEFORE_AMOUNT = 3;


    public static int PAGE_SIZE_MAX = 99999;

    //应用更新接口
    public static String UPDATE_URL = "/api/Utility/GetMobileAppVer?AppName={AppName}&VerCode={VerCode}";

    //2阶梯单价
    public static int PRICE_TYPE_LADDER = 2;

}
