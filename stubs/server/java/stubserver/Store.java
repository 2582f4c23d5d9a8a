// Stand-in for the gas utility company's server (NOT the real server): in-memory data of the
// stand-in GasServer, loaded from stubs/server/data.json; repetitive parts are generated here deterministically.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String[] PRICE_KEYS = {"PriceType", "PriceTypeName", "priceName", "price", "persetPrice", "persetTime",
            "LPrice1", "Ladder1", "LPrice2", "Ladder2", "LPrice3", "Ladder3", "LPrice4", "Ladder4", "LPrice5",
            "CycleStartYear", "CycleStartMonth", "CycleStartDay", "CycleMonthCount"};

    /** Internal state of one meter; {@code info} is the public meter object (AppUrl1 may hold "{self}"). */
    static final class Meter {
        JsonObject info;
        String customerNo, priceKey, battery, valve;
        int payType;
        long seed;
        double base, sumVolume, remainMoney, remainVolume, thisCycleUse;
        LocalDate usageStart;
    }

    static final class Order {
        String id, kind, customerNo, meterNo, channel; // kind: money | vol | bill
        double amount, volume;
        List<JsonObject> bills = new ArrayList<>();
        boolean applied;
    }

    LocalDate today;
    final Map<String, JsonObject> identities = new LinkedHashMap<>(); // mobile -> identity
    final Map<String, JsonObject> customers = new LinkedHashMap<>();  // customerNo -> customer
    final Map<String, Meter> meters = new LinkedHashMap<>();          // meterNo -> meter, in list order
    final Map<String, JsonObject> prices = new HashMap<>();
    final List<JsonObject> bills = new ArrayList<>();     // internal keys start with "_"
    final List<JsonObject> payments = new ArrayList<>();  // internal keys start with "_"
    final List<JsonObject> messages = new ArrayList<>();  // internal keys start with "_"
    final List<JsonObject> notices = new ArrayList<>();
    final Map<String, String> help = new HashMap<>();
    JsonObject newestVersion;
    final Map<String, String> codes = new HashMap<>();  // mobile -> last SMS code
    final Map<String, String> tokens = new HashMap<>(); // token -> mobile
    final Map<String, Order> orders = new HashMap<>();
    int nextPaymentId = 1;
    private JsonObject root;

    static Store load(Path file) {
        try {
            Store s = new Store();
            s.root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            s.build();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in gas server: cannot read data file " + file.toAbsolutePath(), e);
        }
    }

    private void build() {
        JsonElement t = root.get("today");
        today = t == null || t.isJsonNull() ? LocalDate.now() : LocalDate.parse(t.getAsString());
        LocalDate usageStart = LocalDate.parse(root.get("usageStart").getAsString());
        for (JsonElement e : root.getAsJsonArray("identities")) {
            JsonObject o = e.getAsJsonObject();
            identities.put(str(o, "mobileNo"), o);
        }
        for (JsonElement e : root.getAsJsonArray("customers")) {
            JsonObject o = e.getAsJsonObject();
            customers.put(str(o, "customerNo"), o);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("prices").entrySet()) {
            JsonObject src = e.getValue().getAsJsonObject(), p = new JsonObject();
            for (String k : PRICE_KEYS) p.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
            prices.put(e.getKey(), p);
        }
        for (JsonElement e : root.getAsJsonArray("meters")) {
            JsonObject o = e.getAsJsonObject();
            Meter m = newMeter(str(o, "meterNo"), str(o, "customerNo"), str(o, "address"), o.get("payType").getAsInt(),
                    str(o, "price"), o.get("seed").getAsLong(), o.get("usageBase").getAsDouble(),
                    o.has("usageStart") ? LocalDate.parse(str(o, "usageStart")) : usageStart);
            m.sumVolume = o.get("SumVolume").getAsDouble();
            m.remainMoney = o.get("RemainMoney").getAsDouble();
            m.remainVolume = o.get("RemainVolume").getAsDouble();
            m.thisCycleUse = o.get("ThisCycleUse").getAsDouble();
            m.battery = str(o, "BatteryLevel");
            m.valve = str(o, "ValveStateName");
        }
        for (JsonElement e : root.getAsJsonArray("meterSeries")) {
            JsonObject o = e.getAsJsonObject();
            JsonArray types = o.getAsJsonArray("payTypes");
            int count = o.get("count").getAsInt();
            for (int i = 1; i <= count; i++) {
                int payType = types.get((i - 1) % types.size()).getAsInt();
                Meter m = newMeter(str(o, "prefix") + String.format("%02d", i), str(o, "customerNo"),
                        String.format(str(o, "address"), i), payType, payType == 3 ? "ladder" : "fixed",
                        o.get("seed").getAsLong() + i, 0.8 + (i % 5) * 0.3,
                        o.has("usageStart") ? LocalDate.parse(str(o, "usageStart")) : usageStart);
                m.sumVolume = 300 + i * 37.5;
                m.remainMoney = payType == 2 ? 20 + i * 8.5 : 0;
                m.remainVolume = payType == 3 ? 5 + i * 2.25 : 0;
                m.thisCycleUse = 40 + i * 6;
                m.battery = (100 - i * 3) + "%";
                m.valve = i % 7 == 0 ? "关阀" : "开阀";
                if (i == count && o.has("lastAppUrl1")) m.info.addProperty("AppUrl1", str(o, "lastAppUrl1"));
            }
        }
        buildBills();
        String[] ways = strings(root.getAsJsonArray("payWays"));
        for (JsonElement e : root.getAsJsonArray("payments")) {
            JsonObject o = e.getAsJsonObject();
            addPayment(str(o, "customerNo"), str(o, "meterNo"), o.get("PayItemNo").getAsInt(), str(o, "PayItemName"),
                    o.get("PayMoney").getAsDouble(), 0, o.get("PayVolume").getAsDouble(), str(o, "payTime"), str(o, "payWayName"), "");
        }
        int w = 0;
        for (JsonObject b : bills) {
            if (b.get("payState").getAsInt() == 1) {
                addPayment(str(b, "_customerNo"), str(b, "_meterNo"), 2, "燃气费", b.get("payableMoney").getAsDouble(),
                        b.get("lateFee").getAsDouble(), 0, str(b, "payTime"), ways[w++ % ways.length], "账期 " + str(b, "accPeriod"));
            }
        }
        buildMessages();
        JsonArray nt = root.getAsJsonArray("noticeTemplates");
        int n = root.get("noticeCount").getAsInt();
        for (int i = 0; i < n; i++) { // Id n is the newest
            JsonObject tpl = nt.get(i % nt.size()).getAsJsonObject(), o = new JsonObject();
            o.addProperty("Id", n - i);
            o.addProperty("Title", str(tpl, "Title") + "（第" + (n - i) + "期）");
            o.addProperty("Content", str(tpl, "Content"));
            o.addProperty("CreateTime", today.minusDays(3L * i).atTime(9, 0).format(TS));
            notices.add(o);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("help").entrySet()) help.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement e : root.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (newestVersion == null || v.get("VerCode").getAsInt() > newestVersion.get("VerCode").getAsInt()) newestVersion = v;
        }
    }

    private Meter newMeter(String meterNo, String customerNo, String address, int payType, String priceKey,
                           long seed, double base, LocalDate usageStart) {
        JsonObject c = customers.get(customerNo);
        Meter m = new Meter();
        m.customerNo = customerNo; m.payType = payType; m.priceKey = priceKey; m.seed = seed; m.base = base;
        m.usageStart = usageStart;
        JsonObject d = root.getAsJsonObject("meterDefaults"), i = new JsonObject();
        i.addProperty("meterNo", meterNo);
        i.addProperty("customerNo", customerNo);
        i.addProperty("customerName", str(c, "customerName"));
        i.addProperty("mobileNo", str(c, "mobileNo"));
        i.addProperty("estateName", str(c, "estateName"));
        i.addProperty("address", address);
        i.addProperty("payType", payType);
        i.addProperty("payTypeName", root.getAsJsonObject("payTypeNames").get(String.valueOf(payType)).getAsString());
        i.add("openState", d.get("openState"));
        i.add("useState", d.get("useState"));
        for (String k : new String[]{"CompanyName", "DomainName", "AppUrl1", "AppUrl2", "AppUrl3", "meterTypeName"}) i.add(k, d.get(k));
        i.add("DefaultPriceType", prices.get(priceKey).get("PriceType"));
        i.addProperty("CalcType", payType == 3 ? 2 : 1);
        i.addProperty("dataguid", UUID.nameUUIDFromBytes(meterNo.getBytes(StandardCharsets.UTF_8)).toString());
        i.add("ServerNo", d.get("ServerNo"));
        i.addProperty("barCode", "BC" + meterNo);
        i.addProperty("communicateNo", "CN" + meterNo);
        m.info = i;
        meters.put(meterNo, m);
        return m;
    }

    private void buildBills() {
        double rate = root.get("lateFeeRate").getAsDouble();
        int id = 1;
        for (JsonElement e : root.getAsJsonArray("billSets")) {
            JsonObject o = e.getAsJsonObject();
            Meter m = meters.get(str(o, "meterNo"));
            YearMonth to = YearMonth.parse(str(o, "to")), unpaidFrom = YearMonth.parse(str(o, "unpaidFrom"));
            double read = o.get("startRead").getAsDouble();
            for (YearMonth p = YearMonth.parse(str(o, "from")); !p.isAfter(to); p = p.plusMonths(1), id++) {
                double use = monthUsage(m, p);
                LocalDate balance = p.plusMonths(1).atDay(5), due = balance.plusDays(20);
                JsonObject b = new JsonObject();
                b.addProperty("Id", id);
                b.addProperty("accPeriod", p.toString());
                b.addProperty("lastRead", round2(read));
                b.addProperty("thisRead", round2(read + use));
                b.addProperty("thisUse", use);
                double payable = round2(use * currPrice(m));
                b.addProperty("payableMoney", payable);
                b.addProperty("payableDate", due.atTime(23, 59, 59).format(TS));
                boolean paid = p.isBefore(unpaidFrom);
                int late = paid ? 0 : (int) Math.max(0, ChronoUnit.DAYS.between(due, today));
                b.addProperty("lateDays", late);
                b.addProperty("lateFee", round2(payable * rate * late));
                b.addProperty("payState", paid ? 1 : 0);
                b.addProperty("payStateName", paid ? "已缴" : "未缴");
                b.addProperty("balanceTime", balance.atTime(10, 0).format(TS));
                b.add("payTime", paid ? new com.google.gson.JsonPrimitive(balance.plusDays(3).atTime(14, 20).format(TS)) : JsonNull.INSTANCE);
                b.addProperty("ReceiptNo", paid ? 880000 + id : 0);
                b.addProperty("Remark", "");
                b.addProperty("_customerNo", m.customerNo);
                b.addProperty("_meterNo", str(m.info, "meterNo"));
                bills.add(b);
                read += use;
            }
        }
    }

    private void buildMessages() {
        JsonArray tpls = root.getAsJsonArray("messageTemplates");
        int id = 1;
        for (JsonElement e : root.getAsJsonArray("messageSets")) {
            JsonObject o = e.getAsJsonObject();
            int count = o.get("count").getAsInt(), unread = o.get("unread").getAsInt();
            for (int i = 0; i < count; i++, id++) { // i = 0 is the newest
                JsonObject t = tpls.get(i % tpls.size()).getAsJsonObject(), msg = new JsonObject();
                msg.addProperty("Id", id);
                msg.addProperty("Title", str(t, "Title"));
                msg.addProperty("Content", str(t, "Content") + "（" + (count - i) + "）");
                msg.addProperty("SendTime", today.minusDays(i).atTime(8, 30).minusMinutes(i).format(TS));
                msg.addProperty("State", i < unread ? "unread" : "read");
                msg.addProperty("_customerNo", str(o, "customerNo"));
                messages.add(msg);
            }
        }
    }

    JsonObject addPayment(String customerNo, String meterNo, int itemNo, String itemName, double money, double late,
                          double volume, String time, String way, String remark) {
        JsonObject p = new JsonObject();
        p.addProperty("Id", nextPaymentId++);
        p.addProperty("PayItemNo", itemNo);
        p.addProperty("PayItemName", itemName);
        p.addProperty("PayMoney", round2(money));
        p.addProperty("payLateMoney", round2(late));
        p.addProperty("payTime", time);
        p.addProperty("payWayName", way);
        p.addProperty("PayVolume", volume);
        p.addProperty("Remark", remark);
        p.addProperty("_customerNo", customerNo);
        p.addProperty("_meterNo", meterNo);
        payments.add(p);
        return p;
    }

    // ---- usage, prices ----

    /** Usage of one day, or -1 when the data has no such day (before the meter's start or after today). */
    double dayUsage(Meter m, LocalDate d) {
        if (d.isBefore(m.usageStart) || d.isAfter(today)) return -1;
        long x = m.seed * 1_000_003L + d.toEpochDay();
        x = (x ^ (x >>> 30)) * 0xbf58476d1ce4e5b9L; // splitmix64 finalizer
        x = (x ^ (x >>> 27)) * 0x94d049bb133111ebL;
        x ^= x >>> 31;
        double r = (x >>> 11) * 0x1.0p-53;
        if (r < 0.08) return 0;
        double season = 1 + 0.5 * Math.cos(2 * Math.PI * (d.getMonthValue() - 1) / 12.0); // more in winter
        return round2(m.base * season * (0.4 + r));
    }

    /** Sum of the month's days, or -1 when the data has no day in that month. */
    double monthUsage(Meter m, YearMonth ym) {
        double sum = 0;
        boolean any = false;
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            double u = dayUsage(m, ym.atDay(d));
            if (u >= 0) { sum += u; any = true; }
        }
        return any ? round2(sum) : -1;
    }

    JsonObject price(Meter m) { return prices.get(m.priceKey); }

    double currPrice(Meter m) {
        JsonObject p = price(m);
        if (p.get("PriceType").getAsInt() != 2) return p.get("price").getAsDouble();
        double[][] steps = steps(p);
        for (double[] s : steps) if (m.thisCycleUse < s[0]) return s[1];
        return steps[steps.length - 1][1];
    }

    /** Ladder steps as {upper bound, price}; the last step has bound +infinity. */
    static double[][] steps(JsonObject p) {
        List<double[]> list = new ArrayList<>();
        double lastPrice = p.get("price").getAsDouble();
        for (int i = 1; i <= 5; i++) {
            JsonElement lp = p.get("LPrice" + i), lb = i <= 4 ? p.get("Ladder" + i) : null;
            if (lp == null || lp.isJsonNull()) break;
            lastPrice = lp.getAsDouble();
            boolean bounded = lb != null && !lb.isJsonNull();
            list.add(new double[]{bounded ? lb.getAsDouble() : Double.POSITIVE_INFINITY, lastPrice});
            if (!bounded) break;
        }
        if (list.isEmpty() || list.get(list.size() - 1)[0] != Double.POSITIVE_INFINITY) list.add(new double[]{Double.POSITIVE_INFINITY, lastPrice});
        return list.toArray(new double[0][]);
    }

    /** Money for a volume at the meter's price; ladder steps start from the meter's ThisCycleUse. */
    double calcMoney(Meter m, double volume) {
        JsonObject p = price(m);
        if (p.get("PriceType").getAsInt() != 2) return round2(volume * p.get("price").getAsDouble());
        double from = m.thisCycleUse, to = from + volume, money = 0, lower = 0;
        for (double[] s : steps(p)) {
            double a = Math.max(from, lower), b = Math.min(to, s[0]);
            if (b > a) money += (b - a) * s[1];
            lower = s[0];
        }
        return round2(money);
    }

    double unpaidTotal(String meterNo) {
        double sum = 0;
        for (JsonObject b : bills) if (str(b, "_meterNo").equals(meterNo) && b.get("payState").getAsInt() == 0) sum += b.get("payableMoney").getAsDouble();
        return round2(sum);
    }

    // ---- helpers ----

    String now() { return today.atTime(LocalTime.now().withNano(0)).format(TS); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String[] strings(JsonArray a) {
        String[] s = new String[a.size()];
        for (int i = 0; i < s.length; i++) s[i] = a.get(i).getAsString();
        return s;
    }

    static double round2(double v) { return Math.round(v * 100.0) / 100.0; }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copy without the internal "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue());
        return c;
    }
}
