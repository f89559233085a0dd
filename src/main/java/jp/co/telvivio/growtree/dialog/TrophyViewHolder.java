/*
 * Caches a trophy row's text and image views between getView calls.
 */
package jp.co.telvivio.growtree.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class TrophyViewHolder {
    public TextView titleView;
    public ImageView trophyImage;
}
