/*
 * Receives the position of the item that was clicked.
 */
package com.GarneTro.BlackFlowersWallpaper.Bunga;

public interface ItemClickListener {
    void onItemClick(int index);
}
