/*
 * Shows ListItemInfo rows in a RecyclerView, each with a title and a detail line and, when an
 * image was given, the same icon on every row. The constructor keeps the caller's list by
 * reference, so items the caller adds later appear once the adapter is notified, and getItemCount
 * reads its current size. The image argument decides both which row layout is inflated and whether
 * the icon is set.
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
 * 标题 -> 副标题
 */
public class ListItemAdapter extends BaseAdapter<ListItemAdapter.ViewHolder> {

    Context context;
    /**
     * One drawable shared by every row; null selects the layout without an image.
     */
    Drawable image;
    List<ListItemInfo> list;
    protected LayoutInflater mInflater;

    public ListItemAdapter(Context context, List<ListItemInfo> list, Drawable image) {
        this.context = context;
        this.list = list;
        this.image = image;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The choice is made for each new view holder, but image never changes after construction,
        // so all rows use one layout.
        if (image != null) {
            view = mInflater.inflate(R.layout.list_item_image_title_subtitle, null);
        } else {
            view = mInflater.inflate(R.layout.list_item_title_subtitle, null);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewTitle.setText(list.get(position).getTitle());
        holder.textViewSubTitle.setText(list.get(position).getDetail());

        // With no image the imageView is left untouched.
        if (image != null) {
            holder.imageView.setImageDrawable(image);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are filled by ButterKnife.bind from the row's view ids, so they are ready before
     * onBindViewHolder runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView textViewTitle;

        @Bind(R.id.sub_title)
        TextView textViewSubTitle;

        @Bind(R.id.image)
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
