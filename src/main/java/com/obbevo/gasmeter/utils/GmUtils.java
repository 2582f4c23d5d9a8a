/*
 * Formats server values for display: timestamps, price descriptions and the subject and amount of
 * an Alipay order string. Every method is static and builds its formatters on each call.
 */
package com.obbevo.gasmeter.utils;

import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.AlipayDetailInfo;
import com.obbevo.gasmeter.entity.AlipayInfo;
import com.obbevo.gasmeter.entity.PriceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App specific formatting helpers.
 */
public class GmUtils {

    /**
     * Server time ("yyyy-MM-dd'T'HH:mm:ss") as "yyyy-MM-dd HH:mm". Null gives ""; text that does not
     * parse is returned as is.
     */
    public static String convertDateTime(String dateTime) {
        if (dateTime == null)
            return "";
        // Parsing with a ParsePosition returns null instead of throwing on bad text, and text
        // after the seconds is left unread, so a trailing fraction or zone still parses and is
        // dropped.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateTime, new ParsePosition(0));
        return date == null ? dateTime : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    /**
     * Fixed price: "2.5 元/方". Ladder price: "阶梯气价 <name>", or "2.5 元/方起" from the
     * first step when the price has no name.
     */
    public static String priceDescribe(PriceInfo priceInfo) {
        Integer type = priceInfo.getPriceType();
        // A null type counts as a fixed price, as does any type other than the ladder one.
        if (type == null || type != Constant.PRICE_TYPE_LADDER) {
            return String.format("%s 元/方", formatPrice(priceInfo.getPrice()));
        }
        String name = priceInfo.getPriceName();
        if (name != null && name.trim().length() > 0) {
            return "阶梯气价 " + name;
        }
        return String.format("%s 元/方起", formatPrice(priceInfo.getLPrice1()));
    }

    private static String formatPrice(Double price) {
        if (price == null)
            return "0";
        // Up to four decimals with trailing zeros dropped, so 2.5 gives "2.5" and 3.0 gives "3"; a
        // null price shows as "0".
        return new DecimalFormat("0.####").format(price);
    }

    /**
     * Reads subject and total_amount out of the URL-encoded order string
     * ("out_trade_no=..&subject=..&total_amount=..").
     */
    public static AlipayDetailInfo getAlipayDetailInfo(AlipayInfo alipayInfo) {
        AlipayDetailInfo detail = new AlipayDetailInfo();
        String[] pairs = alipayInfo.getAlipayrequest().split("&");
        for (String pair : pairs) {
            // Only the first '=' splits key from value, so a value may itself hold '='; pairs
            // without one are skipped, and keys missing from the string stay null in the result.
            int eq = pair.indexOf('=');
            if (eq < 0)
                continue;
            String key = pair.substring(0, eq);
            String value = decode(pair.substring(eq + 1));
            if ("subject".equals(key)) {
                detail.setSubject(value);
            } else if ("total_amount".equals(key)) {
                detail.setTotalAmount(value);
            }
        }
        return detail;
    }

    private static String decode(String value) {
        try {
            // Decoding turns '+' into a space and %XX escapes into UTF-8 text; a malformed escape
            // makes URLDecoder throw IllegalArgumentException, and the raw value is returned
            // instead.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
