/*
 * Shows ListItemInfo rows that carry a price and a price tag besides title and detail, all in one
 * money row layout, with an optional icon shared by every row. Rows are inflated without a parent
 * and filled at bind time from the list entry at that position. The list is held by reference, so
 * the caller's later changes show after a notify.
 */
package com.obbevo.gasmeter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.entity.ListItemInfo;

import java.util.List;

/**
 * 每行：标题、副标题、图标、价格、价格标签
 */
public class MoneyListAdapter extends BaseAdapter<MoneyListAdapter.ViewHolder> {

    Context context;
    Drawable image;
    List<ListItemInfo> list;
    protected LayoutInflater mInflater;

    public MoneyListAdapter(Context context, List<ListItemInfo> list, Drawable image) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.image = image;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike ListItemAdapter, the layout here does not depend on whether image is null; only
        // setting the icon does.
        View view = mInflater.inflate(R.layout.list_item_money_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListItemInfo data = list.get(position);
        holder.textViewTitle.setText(data.getTitle());
        holder.textViewSubTitle.setText(data.getDetail());
        holder.textViewPrice.setText(data.getPrice());
        holder.textViewPriceTag.setText(data.getPriceTag());
        // Without an image the icon view keeps whatever the layout itself gives it.
        if (image != null) {
            holder.imageView.setImageDrawable(image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView textViewTitle;

        @Bind(R.id.sub_title)
        TextView textViewSubTitle;

        @Bind(R.id.image)
        ImageView imageView;

        @Bind(R.id.price)
        TextView textViewPrice;

        @Bind(R.id.price_tag)
        TextView textViewPriceTag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
