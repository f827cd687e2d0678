/*
 * Embeds a YouTube player. onCreate reads the video id, key, skip time and layout from the
 * arguments. onCreateView then starts the child player fragment with this fragment as its
 * listener. On a first start the player loads the video, gets the playback listener and hides its
 * fullscreen button, and a seek to skipTime is posted 1.5 s later.
 */
package net.brivabex.fakecalllib.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import app.call.IdRes;
import app.call.LayoutIds;

public class YoutubeVideoFragment extends Fragment implements YouTubePlayer.OnInitializedListener {
    protected String videoId;
    protected String apiKey;
    /**
     * Milliseconds to skip; getLong gives 0 when the argument is absent, and 0 means no seek.
     */
    protected long skipTime;
    protected View rootView;
    private YouTubePlayer.PlaybackEventListener playerStateListener;
    protected int layout;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_youtube_video, container, false);
        ((YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(IdRes.youtube_fragment)).initialize(apiKey, this);
        return rootView;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoId = getArguments().getString("videoId");
        apiKey = getArguments().getString("developerKey");
        skipTime = getArguments().getLong("skipTime");
        layout = getArguments().getInt("layout");
    }

    /**
     * Takes effect only if called before onInitializationSuccess, which reads the listener once.
     */
    public void setPlayerStateListener(YouTubePlayer.PlaybackEventListener listener) {
        playerStateListener = listener;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state, so loading, setup and the seek are skipped.
        if (!wasRestored) {
            player.loadVideo(videoId);
            player.setPlaybackEventListener(playerStateListener);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setShowFullscreenButton(false);

            // After 1500 ms SeekRunnable seeks, so a skipTime of 30000 starts playback at 30 s.
            rootView.postDelayed(new SeekRunnable(this, player), 1500);
        }
    }

    /**
     * Failures are ignored: nothing is reported and the player area stays empty.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorResult) {

    }
}
