// Stand-in for the YouTube Android Player API's player fragment: a plain dark view; initialize
// succeeds at once with a player that keeps the loaded video and reports seeks to its listener.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    public final Player player = new Player();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(0xFF212121);
        return view;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores the developer key and reports success synchronously with this fragment's Player.
        // The real fragment connects to the YouTube service first, reports later and can fail.
        listener.onInitializationSuccess(this, player, false);
    }

    public static class Player implements YouTubePlayer {

        public String videoId;
        public int positionMillis;
        PlaybackEventListener listener;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            positionMillis = 0;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }

        /**
         * The style and the fullscreen-button setting are accepted and ignored here.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void seekToMillis(int millis) {
            positionMillis = millis;
            if (listener != null) listener.onSeekTo(millis);
        }
    }
}
