package com.GarneTro.BlackFlowersWallpaper.Bunga;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts the given spacing in dp between grid cells: half of it on each side of every cell. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacingDp) {
        this.halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
