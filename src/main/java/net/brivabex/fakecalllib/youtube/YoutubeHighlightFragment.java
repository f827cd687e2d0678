/*
 * Shows the highlighted videos as a list. It turns the ids in the "videos" argument into Video
 * objects for a YoutubeListAdapter and wires that adapter to the host activity's result and
 * preview listeners. The thumbnail loaders the adapter created are released when the fragment is
 * destroyed.
 */
package net.brivabex.fakecalllib.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.api.services.youtube.model.Video;

import app.call.IdRes;
import app.call.LayoutIds;

import evveza.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class YoutubeHighlightFragment extends Fragment {

    private List<Video> videos;
    private YoutubeListAdapter adapter;
    private String apiKey;

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_youtube_suggestion, container, false);
        ListView listView = (ListView) view.findViewById(IdRes.listHighlightVideoView);
        // The adapter is built in onCreate, which runs before onCreateView, so it is never null
        // here.
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiKey = getArguments().getString("developerKey");
        Contact contact = (Contact) getArguments().getSerializable("contact");

        adapter = new YoutubeListAdapter(getActivity(), contact, apiKey);
        // The host must be a YoutubeListActivity, or these casts throw ClassCastException.
        adapter.setVideoClickListener(((YoutubeListActivity)getActivity()).resultClickListener);
        adapter.setPreviewClickListener(((YoutubeListActivity)getActivity()).previewClickListener);

        String[] list = getArguments().getStringArray("videos");
        videos = new ArrayList<Video>();
        // The "videos" array must be present; each id becomes a Video that carries only its id.
        for (String id : list) {
            Video video = new Video();
            video.setId(id);
            videos.add(video);
        }
        adapter.setVideos(videos);

    }

    /**
     * Releases every loader in thumbnailPlayers; skipped when onCreate never built the adapter.
     */
    public void releasePlayers() {
        if (adapter!=null) {
            for (YouTubeThumbnailLoader p : adapter.thumbnailPlayers.values()) {
                p.release();
            }
        }
    }
}
