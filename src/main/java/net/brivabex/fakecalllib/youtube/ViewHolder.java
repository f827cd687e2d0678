/*
 * Plain holder for one video row's author, thumbnail, title, container and divider views.
 */
package net.brivabex.fakecalllib.youtube;

import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;

class ViewHolder {
    TextView authorView;
    YouTubeThumbnailView thumbnailView;
    TextView titleView;
    View container;
    View divider;
}
