/*
 * Feeds the index page's menu grid: each position maps to one HashMap in data, whose drawable ids
 * and label are bound into a view inflated from layout. Inflated views are reused through a
 * ViewHolder stored as the view's tag, so the three findViewById lookups run once per view rather
 * than once per bind.
 */
package com.obbevo.gasmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevo.gasmeter.R;

import java.util.HashMap;
import java.util.List;

/**
 * Grid menu of the index page. Each map holds "item_bg" (background drawable id),
 * "item_image" (icon drawable id) and "item_text" (label).
 */
public class MenuAdapter extends android.widget.BaseAdapter {

    /**
     * Held by reference, not copied, so the count and items follow whatever the list holds when
     * the grid asks.
     */
    private final List<HashMap<String, Object>> data;
    private final int layout;
    private final LayoutInflater inflater;

    /**
     * from and to are accepted for SimpleAdapter compatibility but not used; the item views are
     * found by their fixed ids.
     */
    public MenuAdapter(Context context, List<HashMap<String, Object>> data, int layout, String[] from, int[] to) {
        this.data = data;
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled view is available, so a new one is inflated with
        // attachToRoot false (the grid adds it itself) and its holder is tagged on; otherwise the
        // holder tagged here earlier is read back.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();
            holder.bg = convertView.findViewById(R.id.item_bg);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, Object> item = data.get(position);
        // The values are cast, not checked: a missing item_bg or item_image key unboxes null and
        // throws NullPointerException, and a value of another type throws ClassCastException.
        holder.bg.setBackgroundResource((Integer) item.get("item_bg"));
        holder.image.setImageResource((Integer) item.get("item_image"));
        holder.text.setText((String) item.get("item_text"));
        return convertView;
    }

    static class ViewHolder {
        View bg;
        ImageView image;
        TextView text;
    }
}
