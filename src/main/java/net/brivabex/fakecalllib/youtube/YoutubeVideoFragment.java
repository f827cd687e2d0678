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

/**
 * Plays videoId in an embedded YouTube player, configured by the "videoId", "developerKey",
 * "skipTime" and "layout" arguments.
 */
public class YoutubeVideoFragment extends Fragment implements YouTubePlayer.OnInitializedListener {
    protected String videoId;
    protected String apiKey;
    protected long skipTime;
    protected View rootView;
    private YouTubePlayer.c_3 playerStateListener;
    protected int layout;

    @Override
    public View a(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_youtube_video, container, false);
        ((YouTubePlayerSupportFragment) j().a(IdRes.youtube_fragment)).a(apiKey, this);
        return rootView;
    }

    @Override
    public void c( Bundle savedInstanceState) {
        super.c(savedInstanceState);
        videoId = i().getString("videoId");
        apiKey = i().getString("developerKey");
        // Defaults to 0 when absent, which turns the delayed SeekRunnable into a no-op.
        skipTime = i().getLong("skipTime");
        layout = i().getInt("layout");
    }

    /**
     * The listener only reaches the player if it is set before initialization.
     */
    public void setPlayerStateListener(YouTubePlayer.c_3 listener) {
        playerStateListener = listener;
    }

    @Override
    public void a(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its state, so setup and the seek run only on a fresh
        // initialization.
        if (!wasRestored) {
            player.a(videoId);
            player.a(playerStateListener);
            player.a(YouTubePlayer.PlayerStyle.DEFAULT);
            player.a(false);

            // Posted 1500 ms later, i.e. 1.5 s after initialization.
            rootView.postDelayed(new SeekRunnable(this, player), 1500);
        }
    }

    @Override
    public void a(YouTubePlayer.Provider provider, YouTubeInitializationResult errorResult) {

    }
}
