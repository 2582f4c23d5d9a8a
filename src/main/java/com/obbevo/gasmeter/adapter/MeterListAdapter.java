/*
 * Lists MeterInfo records in a RecyclerView with a fixed user icon, the customer name as title,
 * and the address followed by the estate name as subtitle. Rows always use the image row layout,
 * inflated with the parent passed for layout but not attached, so RecyclerView attaches it itself.
 * The data list is kept by reference, so its size at each getItemCount call sets the row count.
 */
package com.obbevo.gasmeter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.entity.MeterInfo;

import java.util.List;

public class MeterListAdapter extends RecyclerView.Adapter<MeterListAdapter.MeterListViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<MeterInfo> dataList;

    public MeterListAdapter(Context context, List<MeterInfo> dataList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    @Override
    public MeterListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MeterListViewHolder(mLayoutInflater.inflate(R.layout.list_item_image_title_subtitle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MeterListViewHolder viewHolder, int i) {

        MeterInfo meterInfo = dataList.get(i);
        // The icon comes from resources on every bind and does not depend on meterInfo.
        viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
        viewHolder.textViewTitle.setText(meterInfo.getCustomerName());
        // A single space joins the two parts: address "3-201" and estate "East Park" give "3-201
        // East Park", and a null part appears as "null" through string concatenation.
        viewHolder.textViewSubTitle.setText(meterInfo.getAddress() + " " + meterInfo.getEstateName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MeterListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView imageView;

        @Bind(R.id.title)
        TextView textViewTitle;

        @Bind(R.id.sub_title)
        TextView textViewSubTitle;

        public MeterListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
