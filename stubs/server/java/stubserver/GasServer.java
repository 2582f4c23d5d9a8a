// Stand-in for the gas utility company's server (NOT the real server): a small local HTTP server that
// answers the app's API the way the app expects, from the data in stubs/server/data.json. For tests and demos.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.Store.round2;
import static stubserver.Store.str;

public final class GasServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<Integer, GasServer> RUNNING = new HashMap<>();
    private static final Object LOCK = new Object();
    private static final SecureRandom RND = new SecureRandom();
    private static final AtomicLong ORDER_SEQ = new AtomicLong();
    private static Store store; // guarded by LOCK

    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;

    private GasServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.port = http.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        GasServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in gas server listening on http://127.0.0.1:" + s.port() + " (port " + s.port() + ")");
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1:port (0 = any free port), or returns the instance already running there. */
    public static synchronized GasServer start(int port) {
        GasServer running = RUNNING.get(port);
        if (running != null) return running;
        synchronized (LOCK) {
            if (store == null) store = Store.load(dataPath());
        }
        // A test sandbox loads this class anew (e.g. under other shadows): stop the server that an
        // earlier class loader left on this port, so this loader's store is the one served.
        Object other = System.getProperties().remove("stubserver.stop." + port);
        if (other instanceof Runnable) ((Runnable) other).run();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-gas-server");
                t.setDaemon(true);
                return t;
            });
            GasServer s = new GasServer(http, pool);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            RUNNING.put(s.port, s);
            if (port != 0) System.getProperties().put("stubserver.stop." + port, (Runnable) s::stop);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in gas server: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        synchronized (GasServer.class) {
            RUNNING.remove(port, this);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return port; }

    /** Reloads everything from data.json (tokens, SMS codes and orders are cleared). */
    public static void reset() {
        synchronized (LOCK) {
            store = Store.load(dataPath());
        }
    }

    /** The last SMS code made for that mobile, or null. */
    public String lastCode(String mobileNo) {
        synchronized (LOCK) {
            return store == null ? null : store.codes.get(mobileNo);
        }
    }

    static Path dataPath() { return Path.of(System.getProperty("stubserver.data", "stubs/server/data.json")); }

    // ------------------------------------------------------------------ HTTP plumbing

    @SuppressWarnings("serial")
    private static final class Fail extends RuntimeException {
        Fail(String msg) { super(msg, null, false, false); }
    }

    private static final class Req {
        String path, body;
        int port;
        final Map<String, String> q = new HashMap<>();

        String q(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }
    }

    private record Reply(int status, String json) {}

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            r.port = port;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                r.q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (LOCK) {
                reply = route(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, envelope("failed", "stand-in server error: " + e, null, 0, 0));
        }
        if (reply.json == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            byte[] bytes = reply.json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String envelope(String state, String message, JsonElement data, int total, int rows) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        o.add("data", data);
        o.addProperty("totalCount", total);
        o.addProperty("rowCount", rows);
        return GSON.toJson(o);
    }

    private static Reply ok(JsonElement data) { return new Reply(200, envelope("success", "ok", data, 1, 1)); }

    private static Reply ok(JsonElement data, int total, int rows) { return new Reply(200, envelope("success", "ok", data, total, rows)); }

    private static Reply failed(String msg) { return new Reply(200, envelope("failed", msg, null, 0, 0)); }

    private static Reply page(List<JsonObject> all, Req r) {
        int start = Math.max(0, intOr(r.q("startrow"), 0));
        int rows = intOr(r.q("rows"), -1);
        int end = rows < 0 ? all.size() : (int) Math.min(all.size(), (long) start + rows);
        JsonArray a = new JsonArray();
        for (int i = start; i < end; i++) a.add(Store.pub(all.get(i)));
        return ok(a, all.size(), a.size());
    }

    private static Reply list(List<JsonObject> all) {
        JsonArray a = new JsonArray();
        all.forEach(a::add);
        return ok(a, a.size(), a.size());
    }

    private static int intOr(String s, int def) {
        try {
            return s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int needInt(String s, String name) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + name + " 不是整数 (" + s + ")");
        }
    }

    private static double needPositive(String s, String name) {
        double v;
        try {
            v = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + name + " 不是数字 (" + s + ")");
        }
        if (!(v > 0) || Double.isInfinite(v)) throw new Fail("参数错误: " + name + " 必须大于0 (" + s + ")");
        return v;
    }

    // ------------------------------------------------------------------ routing

    private static final Set<String> WITH_TOKEN = Set.of(
            "/api/account/customermodifypwd", "/api/meterinfo/getlist", "/api/meterinfo/getviewmodel2",
            "/api/mobilepersonal/getread", "/api/mobilepersonal/getprice", "/api/mobilepersonal/calcmoney",
            "/api/mobilepersonal/getdayusage", "/api/mobilepersonal/getmonthusage", "/api/mobilepersonal/getbilllist",
            "/api/mobilepersonal/getpaylist", "/api/alipaypersonal/charge", "/api/alipaypersonal/chargevol",
            "/api/alipaypersonal/paybill", "/api/alipaypersonal/paybillbatch", "/api/alipaypersonal/notifydeal",
            "/weixin/weixinapppay", "/api/message/getmessagelist", "/api/message/setreadstate",
            "/api/message/getnoticelist", "/api/utility/getmobileapphelp");

    private Reply route(Req r) {
        Store s = store;
        String path = r.path.toLowerCase(Locale.ROOT);
        try {
            switch (path) {
                case "/api/account/customerloginsetp1": return login1(s, r);
                case "/api/account/customerloginsetp2": return login2(s, r);
                case "/api/utility/getmobileappver": return version(s, r);
                default: break;
            }
            if (!WITH_TOKEN.contains(path)) return new Reply(404, null);
            String mobile = s.tokens.get(r.q("token"));
            if (mobile == null) return new Reply(401, null);
            JsonObject ident = s.identities.get(mobile);
            String cust = str(ident, "customerNo");
            switch (path) {
                case "/api/account/customermodifypwd": return modifyPwd(ident, r);
                case "/api/meterinfo/getlist": {
                    List<JsonObject> l = new ArrayList<>();
                    for (Store.Meter m : s.meters.values()) if (m.customerNo.equals(cust)) l.add(meterOut(m, r));
                    return page(l, r);
                }
                case "/api/meterinfo/getviewmodel2": return ok(meterOut(meter(s, r, cust), r));
                case "/api/mobilepersonal/getread": return ok(reading(s, meter(s, r, cust)));
                case "/api/mobilepersonal/getprice": return ok(s.price(meter(s, r, cust)).deepCopy());
                case "/api/mobilepersonal/calcmoney":
                    return ok(new JsonPrimitive(s.calcMoney(meter(s, r, cust), needPositive(r.q("thisVolume"), "thisVolume"))));
                case "/api/mobilepersonal/getdayusage": return dayUsage(s, r, meter(s, r, cust));
                case "/api/mobilepersonal/getmonthusage": return monthUsage(s, r, meter(s, r, cust));
                case "/api/mobilepersonal/getbilllist": return billList(s, r, cust);
                case "/api/mobilepersonal/getpaylist": return payList(s, r, cust);
                case "/api/alipaypersonal/charge": return alipay(orderCharge(s, cust, r.q("meterNo"), r.q("money"), "支付宝"));
                case "/api/alipaypersonal/chargevol": return alipay(orderChargeVol(s, cust, r.q("meterNo"), r.q("volume"), "支付宝"));
                case "/api/alipaypersonal/paybill": return alipay(orderPayBill(s, cust, r.q("meterNo"), r.q("billId"), "支付宝"));
                case "/api/alipaypersonal/paybillbatch":
                    return alipay(orderPayBatch(s, cust, r.q("customerNo"), r.q("meterNo"), "支付宝"));
                case "/api/alipaypersonal/notifydeal": return notifyDeal(s, r, cust);
                case "/weixin/weixinapppay": return weixin(s, r, cust);
                case "/api/message/getmessagelist": return messageList(s, r, cust, mobile);
                case "/api/message/setreadstate": return setReadState(s, r, cust);
                case "/api/message/getnoticelist": return page(s.notices, r);
                case "/api/utility/getmobileapphelp": {
                    String html = s.help.get(r.q("resource"));
                    return html == null ? failed("未找到帮助页面: " + r.q("resource")) : ok(new JsonPrimitive(html));
                }
                default: return new Reply(404, null);
            }
        } catch (Fail f) {
            return failed(f.getMessage());
        }
    }

    // ------------------------------------------------------------------ account

    private static Reply login1(Store s, Req r) {
        String mobile = r.q("mobileNo");
        if (!s.identities.containsKey(mobile)) return failed("手机号未注册: " + mobile);
        String code = String.format("%06d", RND.nextInt(1_000_000));
        s.codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(new JsonPrimitive(1));
    }

    private static Reply login2(Store s, Req r) {
        String mobile = r.q("mobileNo"), code = s.codes.get(mobile);
        if (!s.identities.containsKey(mobile)) return failed("手机号未注册: " + mobile);
        if (code == null) return failed("请先获取验证码");
        if (!Store.md5(code).equalsIgnoreCase(r.q("pwd"))) return failed("验证码错误");
        String token = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        s.tokens.put(token, mobile);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return ok(o);
    }

    private static Reply modifyPwd(JsonObject ident, Req r) {
        if (!str(ident, "password").equalsIgnoreCase(r.q("oldpwd"))) return failed("原密码错误");
        String np = r.q("newpwd").toLowerCase(Locale.ROOT);
        if (!np.matches("[0-9a-f]{32}")) return failed("新密码格式错误 (应为MD5)");
        ident.addProperty("password", np);
        ident.remove("passwordPlain");
        return ok(new JsonPrimitive("ok"));
    }

    private static Reply version(Store s, Req r) {
        JsonObject v = s.newestVersion, o = new JsonObject();
        o.add("AppName", v.get("AppName"));
        o.add("Content", v.get("Content"));
        o.addProperty("DownUrl", "http://127.0.0.1:" + r.port + "/download/gasmeter.apk");
        o.add("VerCode", v.get("VerCode"));
        return new Reply(200, GSON.toJson(o));
    }

    // ------------------------------------------------------------------ meters, readings, usage

    private static Store.Meter meter(Store s, Req r, String cust) {
        String no = r.q("meterNo");
        Store.Meter m = s.meters.get(no);
        if (m == null) throw new Fail("表号不存在: " + no);
        if (!m.customerNo.equals(cust)) throw new Fail("该表不属于当前用户: " + no);
        return m;
    }

    private static JsonObject meterOut(Store.Meter m, Req r) {
        JsonObject o = m.info.deepCopy();
        if ("{self}".equals(str(o, "AppUrl1"))) o.addProperty("AppUrl1", "http://127.0.0.1:" + r.port);
        return o;
    }

    private static JsonObject reading(Store s, Store.Meter m) {
        double todayUse = Math.max(0, s.dayUsage(m, s.today)), price = s.currPrice(m);
        JsonObject o = new JsonObject();
        o.addProperty("SumVolume", round2(m.sumVolume));
        o.addProperty("readTime", s.today.atTime(8, 0).format(Store.TS));
        o.addProperty("lastRead", round2(m.sumVolume - todayUse));
        o.addProperty("thisUse", todayUse);
        o.addProperty("thisMoney", round2(todayUse * price));
        o.addProperty("TotalPayableMoney", m.payType == 1 ? s.unpaidTotal(str(m.info, "meterNo")) : 0.0);
        o.addProperty("RemainMoney", round2(m.remainMoney));
        o.addProperty("RemainVolume", round2(m.remainVolume));
        double monthUse = s.monthUsage(m, YearMonth.from(s.today));
        if (monthUse >= 0) o.addProperty("MonthUse", monthUse); // none for a meter not read this month
        o.addProperty("BatteryLevel", m.battery);
        o.addProperty("ValveStateName", m.valve);
        o.addProperty("ThisCycleUse", round2(m.thisCycleUse));
        o.addProperty("CurrPrice", price);
        o.add("payType", m.info.get("payType"));
        o.add("payTypeName", m.info.get("payTypeName"));
        return o;
    }

    private static JsonObject usage(int y, int mo, int d, double u) {
        JsonObject o = new JsonObject();
        o.addProperty("Year", y);
        o.addProperty("Month", mo);
        o.addProperty("Day", d);
        o.addProperty("Usage", u);
        return o;
    }

    private static Reply dayUsage(Store s, Req r, Store.Meter m) {
        int y = needInt(r.q("Year"), "Year"), mo = needInt(r.q("Month"), "Month");
        if (mo < 1 || mo > 12) throw new Fail("参数错误: Month");
        YearMonth ym = YearMonth.of(y, mo);
        int from = Math.max(1, intOr(r.q("StartDay"), 1)), to = Math.min(ym.lengthOfMonth(), intOr(r.q("EndDay"), 31));
        List<JsonObject> l = new ArrayList<>();
        for (int d = from; d <= to; d++) {
            double u = s.dayUsage(m, ym.atDay(d));
            if (u >= 0) l.add(usage(y, mo, d, u));
        }
        return list(l);
    }

    private static Reply monthUsage(Store s, Req r, Store.Meter m) {
        int y = needInt(r.q("Year"), "Year");
        int from = Math.max(1, intOr(r.q("StartMonth"), 1)), to = Math.min(12, intOr(r.q("EndMonth"), 12));
        List<JsonObject> l = new ArrayList<>();
        for (int mo = from; mo <= to; mo++) {
            double u = s.monthUsage(m, YearMonth.of(y, mo));
            if (u >= 0) l.add(usage(y, mo, 0, u));
        }
        return list(l);
    }

    // ------------------------------------------------------------------ bills, payments

    /** True when the time's date part lies within [start, end]; bounds compare on their own length (e.g. "2026-11"). */
    private static boolean inRange(String time, String start, String end) {
        String t = time.length() >= 10 ? time.substring(0, 10) : time;
        start = start.length() > 10 ? start.substring(0, 10) : start;
        end = end.length() > 10 ? end.substring(0, 10) : end;
        if (!start.isEmpty() && t.substring(0, Math.min(t.length(), start.length())).compareTo(start) < 0) return false;
        return end.isEmpty() || t.substring(0, Math.min(t.length(), end.length())).compareTo(end) <= 0;
    }

    private static void checkCustomer(String given, String cust) {
        if (!given.isEmpty() && !given.equals(cust)) throw new Fail("用户号不属于当前用户: " + given);
    }

    private static Reply billList(Store s, Req r, String cust) {
        checkCustomer(r.q("customerNo"), cust);
        String state = r.q("state");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : s.bills) {
            if (!str(b, "_customerNo").equals(cust)) continue;
            if ((state.equals("0") || state.equals("1")) && b.get("payState").getAsInt() != Integer.parseInt(state)) continue;
            if (inRange(str(b, "balanceTime"), r.q("startTime"), r.q("endTime"))) l.add(b);
        }
        l.sort(Comparator.comparingInt((JsonObject b) -> b.get("payState").getAsInt())
                .thenComparing((JsonObject b) -> str(b, "balanceTime"), Comparator.reverseOrder())
                .thenComparing((JsonObject b) -> b.get("Id").getAsInt(), Comparator.reverseOrder()));
        return page(l, r);
    }

    private static Reply payList(Store s, Req r, String cust) {
        checkCustomer(r.q("customerNo"), cust);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : s.payments)
            if (str(p, "_customerNo").equals(cust) && inRange(str(p, "payTime"), r.q("startTime"), r.q("endTime"))) l.add(p);
        l.sort(Comparator.comparing((JsonObject p) -> str(p, "payTime"), Comparator.reverseOrder())
                .thenComparing((JsonObject p) -> p.get("Id").getAsInt(), Comparator.reverseOrder()));
        return page(l, r);
    }

    // ------------------------------------------------------------------ orders (Alipay / WeChat)

    private static Store.Order newOrder(Store s, String kind, String cust, String meterNo, double amount, double volume,
                                        List<JsonObject> bills, String channel) {
        Store.Order o = new Store.Order();
        o.id = "GS" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", ORDER_SEQ.incrementAndGet() % 10000);
        o.kind = kind; o.customerNo = cust; o.meterNo = meterNo; o.amount = round2(amount); o.volume = volume;
        o.channel = channel;
        if (bills != null) o.bills.addAll(bills);
        s.orders.put(o.id, o);
        return o;
    }

    private static Store.Meter ownMeter(Store s, String cust, String meterNo) {
        Req request = new Req();
        request.q.put("meterNo", meterNo);
        return meter(s, request, cust);
    }

    private static Store.Order orderCharge(Store s, String cust, String meterNo, String money, String channel) {
        Store.Meter m = ownMeter(s, cust, meterNo);
        if (m.payType == 1) throw new Fail("后付费表不能充值: " + meterNo);
        double amount = round2(needPositive(money, "money"));
        if (amount <= 0) throw new Fail("参数错误: money");
        return newOrder(s, "money", cust, meterNo, amount, 0, null, channel);
    }

    private static Store.Order orderChargeVol(Store s, String cust, String meterNo, String volume, String channel) {
        Store.Meter m = ownMeter(s, cust, meterNo);
        if (m.payType == 1) throw new Fail("后付费表不能充值: " + meterNo);
        double v = needPositive(volume, "volume");
        return newOrder(s, "vol", cust, meterNo, s.calcMoney(m, v), v, null, channel);
    }

    private static Store.Order orderPayBill(Store s, String cust, String meterNo, String billId, String channel) {
        if (!meterNo.isEmpty()) ownMeter(s, cust, meterNo);
        int id = needInt(billId, "billId");
        for (JsonObject b : s.bills) {
            if (b.get("Id").getAsInt() != id || !str(b, "_customerNo").equals(cust)) continue;
            if (b.get("payState").getAsInt() != 0) throw new Fail("该账单已缴费: " + id);
            double amount = b.get("payableMoney").getAsDouble() + b.get("lateFee").getAsDouble();
            return newOrder(s, "bill", cust, str(b, "_meterNo"), amount, 0, List.of(b), channel);
        }
        throw new Fail("账单不存在: " + billId);
    }

    private static Store.Order orderPayBatch(Store s, String cust, String customerNo, String meterNo, String channel) {
        checkCustomer(customerNo, cust);
        if (!meterNo.isEmpty()) ownMeter(s, cust, meterNo);
        List<JsonObject> l = new ArrayList<>();
        double amount = 0;
        for (JsonObject b : s.bills)
            if (str(b, "_customerNo").equals(cust) && b.get("payState").getAsInt() == 0) {
                l.add(b);
                amount += b.get("payableMoney").getAsDouble() + b.get("lateFee").getAsDouble();
            }
        if (l.isEmpty()) throw new Fail("没有未缴账单");
        return newOrder(s, "bill", cust, meterNo, amount, 0, l, channel);
    }

    private static String subject(Store.Order o) { return o.kind.equals("bill") ? "燃气费缴纳" : "燃气充值"; }

    private static Reply alipay(Store.Order o) {
        String req = "out_trade_no=" + enc(o.id) + "&subject=" + enc(subject(o))
                + "&total_amount=" + enc(String.format(Locale.ROOT, "%.2f", o.amount));
        JsonObject d = new JsonObject();
        d.addProperty("alipayrequest", req);
        d.addProperty("orderId", o.id);
        return ok(d);
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) return e.getValue().getAsString().trim();
        return "";
    }

    private static Reply weixin(Store s, Req r, String cust) {
        JsonObject c;
        try {
            c = JsonParser.parseString(r.q("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return failed("参数错误: content 不是JSON对象");
        }
        Store.Order o;
        switch (field(c, "RequestType")) {
            case "1": o = orderPayBill(s, cust, field(c, "MeterNo"), field(c, "BalanceFeeID"), "微信"); break;
            case "2": o = orderPayBatch(s, cust, field(c, "CustomerNo"), field(c, "MeterNo"), "微信"); break;
            case "3": o = orderCharge(s, cust, field(c, "MeterNo"), field(c, "TotalFee"), "微信"); break;
            case "4": o = orderChargeVol(s, cust, field(c, "MeterNo"), field(c, "TotalVol"), "微信"); break;
            default: return failed("参数错误: RequestType 应为 1/2/3/4");
        }
        JsonObject w = new JsonObject();
        w.addProperty("appid", "wx-stub-app");
        w.addProperty("partnerid", "stub-partner-0001");
        w.addProperty("prepayid", o.id);
        w.addProperty("noncestr", Long.toHexString(RND.nextLong()));
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        w.addProperty("sign", Store.md5("appid=" + str(w, "appid") + "&noncestr=" + str(w, "noncestr") + "&partnerid="
                + str(w, "partnerid") + "&prepayid=" + o.id + "&timestamp=" + str(w, "timestamp")));
        return ok(new JsonPrimitive(GSON.toJson(w)));
    }

    private static Reply notifyDeal(Store s, Req r, String cust) {
        JsonObject n = new JsonObject();
        if (!r.body.isBlank()) {
            try {
                n = JsonParser.parseString(r.body).getAsJsonObject();
            } catch (RuntimeException e) {
                return failed("请求体不是JSON对象");
            }
        }
        for (String k : new String[]{"resultStatus", "result", "memo", "orderId"}) // query fallback
            if (field(n, k).isEmpty() && !r.q(k).isEmpty()) n.addProperty(k, r.q(k));
        Store.Order o = s.orders.get(field(n, "orderId"));
        if (o == null || !o.customerNo.equals(cust)) return failed("订单不存在: " + field(n, "orderId"));
        if (!"9000".equals(field(n, "resultStatus")))
            return failed("支付未成功 (resultStatus=" + field(n, "resultStatus") + (field(n, "memo").isEmpty() ? "" : ", " + field(n, "memo")) + ")");
        if (!o.applied) {
            o.applied = true;
            String now = s.now();
            if (o.kind.equals("bill")) {
                for (JsonObject b : o.bills) {
                    if (b.get("payState").getAsInt() != 0) continue;
                    b.addProperty("payState", 1);
                    b.addProperty("payStateName", "已缴");
                    b.addProperty("payTime", now);
                    b.addProperty("ReceiptNo", 880000 + b.get("Id").getAsInt());
                    s.addPayment(cust, str(b, "_meterNo"), 2, "燃气费", b.get("payableMoney").getAsDouble(),
                            b.get("lateFee").getAsDouble(), 0, now, o.channel, "账期 " + str(b, "accPeriod") + " 订单 " + o.id);
                }
            } else {
                Store.Meter m = s.meters.get(o.meterNo);
                if (o.kind.equals("money")) m.remainMoney = round2(m.remainMoney + o.amount);
                else m.remainVolume = round2(m.remainVolume + o.volume);
                s.addPayment(cust, o.meterNo, 1, "预付费充值", o.amount, 0, o.volume, now, o.channel, "订单 " + o.id);
            }
        }
        return ok(new JsonPrimitive("success"));
    }

    // ------------------------------------------------------------------ messages

    private static Reply messageList(Store s, Req r, String cust, String mobile) {
        String target = r.q("TargetNo");
        if (!target.isEmpty() && !target.equals(cust) && !target.equals(mobile)) return failed("TargetNo 不属于当前用户: " + target);
        String state = r.q("State").toLowerCase(Locale.ROOT);
        if (state.equals("0")) state = "unread";
        if (state.equals("1")) state = "read";
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : s.messages)
            if (str(m, "_customerNo").equals(cust) && (!state.equals("read") && !state.equals("unread") || state.equals(str(m, "State")))) l.add(m);
        l.sort(Comparator.comparing((JsonObject m) -> str(m, "SendTime"), Comparator.reverseOrder())
                .thenComparing((JsonObject m) -> m.get("Id").getAsInt(), Comparator.reverseOrder()));
        return page(l, r);
    }

    private static Reply setReadState(Store s, Req r, String cust) {
        String state = r.q("State").isEmpty() ? "read" : r.q("State").toLowerCase(Locale.ROOT);
        if (!state.equals("read") && !state.equals("unread")) return failed("参数错误: State 应为 read/unread");
        Set<Integer> ids = new HashSet<>();
        for (String id : r.q("Ids").split(",")) if (!id.isBlank()) ids.add(needInt(id.trim(), "Ids"));
        if (ids.isEmpty()) return failed("参数错误: Ids 为空");
        for (JsonObject m : s.messages)
            if (str(m, "_customerNo").equals(cust) && ids.contains(m.get("Id").getAsInt())) m.addProperty("State", state);
        return ok(new JsonPrimitive(true));
    }
}
