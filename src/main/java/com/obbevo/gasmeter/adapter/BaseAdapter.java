package com.obbevo.gasmeter.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Common base of the app's RecyclerView adapters, so lists can hold any of them in one field.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
