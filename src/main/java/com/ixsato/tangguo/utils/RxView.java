/*
 * Each wrapper listener keeps its own time of the last click it passed on, so every view, list or
 * list row is timed apart from the others. Plain views and RecyclerView rows share
 * setOnClickListeners. AdapterView item clicks check time per position. Long clicks and banner
 * clicks pass with no time check.
 */
package com.ixsato.tangguo.utils;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Click helpers: one listener for several views, and item clicks of lists, grids and banners.
 * A click that follows the previous one on the same view within 500 ms is dropped (double taps
 * open a screen once).
 */
public class RxView {
    private static final long WINDOW_MS = 500;

    /** Handles the clicks of the views it is set on. */
    public interface Action1 extends View.OnClickListener {
    }

    public interface OnItemClickFace {
        void onItemClick(int position);
    }

    public interface OnItemLongClickFace {
        void onLongClick(View view);
    }

    public interface OnBannerItemClickFace {
        void onItemClick(int position);
    }

    public static void setOnClickListeners(final Action1 action, View... views) {
        for (View view : views) {
            if (view == null) continue;
            view.setOnClickListener(new View.OnClickListener() {
                private long last;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    // last is 0 until the first click, so that click always passes. After a click
                    // at 1000 ms, one at 1400 is dropped and one at 1500 passes, since the gap
                    // must reach WINDOW_MS.
                    if (last != 0 && now - last < WINDOW_MS) return;
                    last = now;
                    action.onClick(v);
                }
            });
        }
    }

    /** Item clicks of an AdapterView (grid, list) or a RecyclerView, by position. */
    public static void setOnItemClickListeners(final OnItemClickFace face, View... views) {
        for (View view : views) {
            if (view instanceof AdapterView) {
                ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    private long last;
                    private int lastPosition = AdapterView.INVALID_POSITION;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        long now = SystemClock.elapsedRealtime();
                        // Only a repeat of the same position is dropped: position 2 at 1000 ms and
                        // then 3 at 1100 both pass, but 2 again at 1200 does not. lastPosition
                        // starts at INVALID_POSITION, which no real item has, so the first click
                        // passes.
                        if (position == lastPosition && now - last < WINDOW_MS) return;
                        last = now;
                        lastPosition = position;
                        face.onItemClick(position);
                    }
                });
            } else if (view instanceof RecyclerView) {
                final RecyclerView list = (RecyclerView) view;
                list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View child) {
                        setOnClickListeners(v -> {
                            int position = list.getChildAdapterPosition(v);
                            if (position != RecyclerView.NO_POSITION) face.onItemClick(position);
                        }, child);
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View child) {
                    }
                });
            }
        }
    }

    public static void setOnItemLongClickListeners(final OnItemLongClickFace face, View... views) {
        for (View view : views) {
            if (view == null) continue;
            // Returning true consumes the long press, so no ordinary click follows it.
            view.setOnLongClickListener(v -> {
                face.onLongClick(v);
                return true;
            });
        }
    }

    public static void setOnBannerItemClickListeners(final OnBannerItemClickFace face, Banner banner) {
        banner.setOnBannerListener(face::onItemClick);
    }
}
