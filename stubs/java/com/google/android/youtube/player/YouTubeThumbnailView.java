// Stand-in for the YouTube Android Player API's thumbnail view: fetches nothing; its loader shows a
// plain colour for each video and reports it loaded.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        // Ignores the developer key and succeeds synchronously with a new Loader, whereas the API
        // connects to the YouTube service first and may report failure.
        listener.onInitializationSuccess(this, new Loader(this));
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    static class Loader implements YouTubeThumbnailLoader {

        final YouTubeThumbnailView view;
        OnThumbnailLoadedListener listener;
        boolean released;

        Loader(YouTubeThumbnailView view) {
            this.view = view;
        }

        @Override
        public void setVideo(String videoId) {
            if (released) throw new IllegalStateException("released");
            view.setImageDrawable(null);
            view.setBackgroundColor(0xFF000000 | (videoId.hashCode() & 0x7F7F7F));
            // The thumbnail is reported as loaded synchronously, during setVideo, and never
            // through onThumbnailError.
            if (listener != null) listener.onThumbnailLoaded(view, videoId);
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }
    }
}
