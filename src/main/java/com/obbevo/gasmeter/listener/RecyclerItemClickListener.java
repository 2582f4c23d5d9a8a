package com.obbevo.gasmeter.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on RecyclerView rows; scrolling and other gestures pass through.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // the detector sees every event, so a tap is only reported for a full down/up pair
        boolean tapped = mGestureDetector.onTouchEvent(e);
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (tapped && childView != null && mListener != null) {
            int position = view.getChildAdapterPosition(childView);
            if (position != RecyclerView.NO_POSITION)
                mListener.onItemClick(childView, position);
        }
        // never consume, so the row keeps its own touch feedback
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
