/*
 * Robolectric test of MeterListAdapter. It binds two meters in a real RecyclerView on a plain
 * activity, laid out in a 480 by 800 box, and checks the second row's title, subtitle and icon. It
 * then shows that the adapter reads the caller's list rather than a copy.
 */
package com.obbevo.gasmeter.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.entity.MeterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MeterListAdapterTest {

    private static MeterInfo meter(String name, String address, String estate) {
        MeterInfo m = new MeterInfo();
        m.setCustomerName(name);
        m.setAddress(address);
        m.setEstateName(estate);
        return m;
    }

    @Test
    public void showsCustomerNameAndAddressThenEstate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MeterInfo> meters = new ArrayList<>();
        meters.add(meter("Wang", "3-201", "East Park"));
        meters.add(meter("Li", "5-102", "West Garden"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MeterListAdapter adapter = new MeterListAdapter(activity, meters);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // measure(0, 0) asks for an unspecified size; the fixed layout box is what lets the layout
        // manager create rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // Both rows fit within 800px, so both are attached as children.
        assertEquals(2, list.getChildCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Li", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        // The subtitle is the address, a space, then the estate name.
        assertEquals("5-102 West Garden", ((TextView) row.itemView.findViewById(R.id.sub_title)).getText().toString());
        assertNotNull(((android.widget.ImageView) row.itemView.findViewById(R.id.image)).getDrawable());

        // A meter added to the list after construction, with no notify call, still raises the
        // count to three, so the adapter holds the caller's list itself.
        meters.add(meter("Zhao", "1-1", "North"));
        assertEquals(3, adapter.getItemCount());
    }
}
