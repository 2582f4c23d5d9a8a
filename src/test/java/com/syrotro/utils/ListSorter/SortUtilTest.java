/*
 * Tests SortUtil's sorting of Item lists, ascending or descending. The key is the sortOrder method
 * when no getter path is given, or else a path of getter names, and strings compare by char code
 * or by a locale's collator. It also tests ReflectionUtil, which follows such paths. Every key
 * grows with n, so each result is checked as the digits of n in list order.
 */
package com.syrotro.utils.ListSorter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class SortUtilTest {

    /** One item; every key type is reached from the same number n, the name also through a chain. */
    public static class Item {
        final int n;
        final String name;

        Item(int n, String name) {
            this.n = n;
            this.name = name;
        }

        public int sortOrder() { return n; }
        public Integer getInt() { return n; }
        public long getLong() { return n; }
        public Double getDouble() { return (double) n; }
        public float getFloat() { return n; }
        /**
         * Seconds are turned to milliseconds, so a larger n gives a later date.
         */
        public Date getDate() { return new Date(n * 1000L); }
        public String getName() { return name; }
        public Item getSelf() { return this; }
        public boolean getFlag() { return n > 1; }
    }

    private static List<Item> items() {
        // The start order 2 3 1 4 5 is what a key the sorter cannot compare must leave as it is;
        // the names mix case, an accent and a shared prefix.
        return new ArrayList<>(Arrays.asList(new Item(2, "b"), new Item(3, "B"), new Item(1, "ab"),
                new Item(4, "é"), new Item(5, "abc")));
    }

    private static String ns(List<Item> list) {
        StringBuilder sb = new StringBuilder();
        for (Item i : list) sb.append(i.n);
        return sb.toString();
    }

    @Test
    public void sortsByEachKeyTypeBothWays() {
        assertEquals("12345", ns(SortUtil.sort(items())));
        assertEquals("54321", ns(SortUtil.sort(items(), OrderType.DESCENDING)));
        // Each getter returns a number or date that grows with n, so every call must match the
        // sortOrder results above.
        for (String getter : new String[]{"getInt", "getLong", "getDouble", "getFloat", "getDate"}) {
            String[] path = {getter};
            assertEquals(getter, "12345", ns(SortUtil.sort(items(), path)));
            assertEquals(getter, "12345", ns(SortUtil.sort(items(), path, OrderType.ASCENDING)));
            assertEquals(getter, "54321", ns(SortUtil.sort(items(), path, OrderType.DESCENDING)));
        }
        // unsupported key type: all compare equal, order kept
        assertEquals("23145", ns(SortUtil.sort(items(), new String[]{"getFlag"})));
        // empty and null lists come back as given
        List<Item> empty = new ArrayList<>();
        assertSame(empty, SortUtil.sort(empty));
        assertNull(SortUtil.sort((List<Item>) null, OrderType.DESCENDING));
    }

    @Test
    public void sortsStringsByCharCodeOrByLocaleThroughAChain() {
        String[] chain = {"getSelf", "", "getName"};
        // char codes: upper case first, a prefix before the longer string
        assertEquals("31524", ns(SortUtil.sort(items(), chain)));
        assertEquals("42513", ns(SortUtil.sort(items(), chain, OrderType.DESCENDING)));
        // collator: letters together whatever their case or accent
        assertEquals("15234", ns(SortUtil.sort(items(), chain, Locale.ENGLISH)));
        assertEquals("43251", ns(SortUtil.sort(items(), chain, OrderType.DESCENDING, Locale.ENGLISH)));
        // a locale without a path keeps the sortOrder method
        assertEquals("12345", ns(SortUtil.sort(items(), Locale.ENGLISH)));
        assertEquals("54321", ns(SortUtil.sort(items(), OrderType.DESCENDING, Locale.ENGLISH)));
    }

    @Test
    public void reflectionFollowsChainsAndAppends() throws Exception {
        Item item = new Item(7, "x");
        assertEquals("x", ReflectionUtil.invokeObject(new String[]{"getSelf", "getName"}, item, null));
        assertEquals(7, ReflectionUtil.invokeObject("sortOrder", item, null));
        // Each getter runs on the item, not on the previous result, and the results are joined: 7
        // then x.
        assertEquals("7x", ReflectionUtil.invokeAndAppend(new String[]{"getInt", "getName"}, item, null));
        assertEquals("", ReflectionUtil.invokeAndAppend(new String[]{"getName"}, null, null));
        assertEquals("getName", ReflectionUtil.getMethod(new String[]{"getSelf", "getName"}, item, null).getName());
    }
}
