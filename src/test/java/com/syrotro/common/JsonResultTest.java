/*
 * Tests JsonResult.fromJsonObject on three inputs, checking that result, message and data are read
 * back, with null from any getter whose key is missing or whose data is neither an array nor an
 * object.
 */
package com.syrotro.common;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonResultTest {

    @Test
    public void readsResultMessageAndDataAsArrayOrObject() throws Exception {
        JsonResult r = JsonResult.fromJsonObject(new JSONObject("{result:'SUCCESS',message:'ok',data:[1,2]}"));
        assertTrue(r.getResult());
        assertEquals("ok", r.getMessage());
        assertEquals(2, r.getDataArray().getInt(1));
        assertNull(r.getDataObject());

        r = JsonResult.fromJsonObject(new JSONObject("{result:'FAIL',message:12,data:{a:'b'}}"));
        assertFalse(r.getResult());
        // A numeric message still comes back as text, so 12 reads as "12".
        assertEquals("12", r.getMessage());
        assertEquals("b", r.getDataObject().getString("a"));
        assertNull(r.getDataArray());

        // Data that is a plain string fills neither data getter, and the missing result and
        // message keys give null.
        r = JsonResult.fromJsonObject(new JSONObject("{data:'text'}"));
        assertNull(r.getResult());
        assertNull(r.getMessage());
        assertNull(r.getDataArray());
        assertNull(r.getDataObject());
    }
}
