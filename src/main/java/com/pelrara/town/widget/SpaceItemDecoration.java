/*
 * Sets the spacing around each item of a RecyclerView. getItemOffsets looks up the item's adapter
 * position and fills the offset rectangle from the five values fixed at construction, with
 * separate rules for the first item, the last item and all others.
 */
package com.pelrara.town.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int firstLeftOffset;// 第一个item 距离左面的距离
    private int lastRightOffset; //item 最后一个距离右面的距离
    private int lastBottomOffset; //item 最后一个距离下部的距离
    private int rightOffset;// 每个item 去掉最后一个的距离右面的距离
    private int bottomOffset;// 每个item 去掉最后一个的距离下面的距离

    public SpaceItemDecoration(int firstLeftOffset, int lastRightOffset, int lastBottomOffset,
                               int rightOffset, int bottomOffset) {
        this.firstLeftOffset = firstLeftOffset;
        this.lastRightOffset = lastRightOffset;
        this.lastBottomOffset = lastBottomOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rectangle may hold values from an earlier call, so it is cleared first; any side not
        // set below stays at 0.
        outRect.set(0, 0, 0, 0);
        int itemPosition = parent.getChildAdapterPosition(view);
        //设置offset
        if (itemPosition == 0) {
            //第一个item
            outRect.left = firstLeftOffset;
            outRect.right = rightOffset;
            // The first item gets the ordinary right and bottom gaps, and only its left side
            // differs from the middle items.
            outRect.bottom = bottomOffset;
        } else if (itemPosition == parent.getLayoutManager()
                .getItemCount() - 1) {
            //最后一个item
            outRect.right = lastRightOffset;
            outRect.bottom = lastBottomOffset;
        } else {
            outRect.right = rightOffset;
            outRect.bottom = bottomOffset;
        }
    }
}
