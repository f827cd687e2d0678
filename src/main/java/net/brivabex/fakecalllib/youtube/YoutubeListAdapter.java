/*
 * Binds a list of YouTube Video models to list rows that each show a thumbnail, and forwards
 * clicks on two child views to listeners. Each thumbnail view is tagged with its video id and then
 * initialized asynchronously. When its loader arrives, onInitializationSuccess stores the loader
 * in thumbnailPlayers and loads the tagged id. A recycled row reuses that loader directly, or only
 * retags the view if initialization has not finished yet. thumbnailViews maps a video id to the
 * view that finished loading it.
 */
package net.brivabex.fakecalllib.youtube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.api.services.youtube.model.Video;

import app.call.IdRes;
import app.call.LayoutIds;
import evveza.model.Contact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YoutubeListAdapter extends BaseAdapter implements
        YouTubeThumbnailView.OnInitializedListener, YouTubeThumbnailLoader.OnThumbnailLoadedListener {

    /**
     * Keyed by view identity and filled only in onInitializationSuccess, so a view missing here is
     * either still initializing or failed to initialize.
     */
    public final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailPlayers;
    /**
     * Written in onThumbnailLoaded and never cleared, so a view recycled for another video can
     * appear under several id keys.
     */
    public final Map<String, YouTubeThumbnailView> thumbnailViews;

    private LayoutInflater inflater;
    private List<Video> videos;

    View.OnClickListener videoClickListener;
    private View.OnClickListener previewClickListener;

    private String apiKey;
    Context context;
    Contact contactCallback;

    /**
     * The context must be a YoutubeListActivity, because both click listeners are read from it by
     * cast; any other context throws ClassCastException here.
     */
    public YoutubeListAdapter(final Context context, final Contact callback, String apiKey) {
        this.context = context;
        this.contactCallback = callback;
        this.apiKey = apiKey;
        this.videoClickListener = ((YoutubeListActivity) context).resultClickListener;
        this.previewClickListener = ((YoutubeListActivity) context).previewClickListener;
        this.inflater = LayoutInflater.from(context);
        this.thumbnailPlayers = new HashMap<>();
        this.thumbnailViews = new HashMap<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no items before setVideos supplies
        // data.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Video entry = getItem(position);
        // A fresh row inflates the layout, caches its child views in a ViewHolder stored as the
        // row's tag, and starts thumbnail initialization once for that row.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.item_youtube_video, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.titleView = (TextView) convertView.findViewById(IdRes.textViewYoutubeTitle);
            holder.thumbnailView = (YouTubeThumbnailView) convertView.findViewById(IdRes.viewYoutubeCover);
            holder.authorView = (TextView) convertView.findViewById(IdRes.textViewVideoLenght);
            // The tag must be set before initialize, because onInitializationSuccess reads the id
            // from it.
            holder.thumbnailView.setTag(entry.getId());
            holder.thumbnailView.initialize(apiKey, this);
            holder.container = convertView.findViewById(IdRes.viewPreviewYt);
            holder.divider = convertView.findViewById(IdRes.viewAddYt);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row keeps its thumbnail view, so the adapter looks up the loader created
            // for that view to show the new entry.
            YouTubeThumbnailLoader player = thumbnailPlayers.get(holder.thumbnailView);
            if (player == null) {
                // loader not ready yet; the tag is read once initialization succeeds
                holder.thumbnailView.setTag(entry.getId());
            } else {
                player.setVideo(entry.getId());
            }
        }

        // Both click targets carry the video id as their tag. Tags and listeners are reassigned on
        // every bind, because the row may now show another video and a listener set through a
        // setter reaches rows bound after that call.
        holder.divider.setTag(entry.getId());
        holder.divider.setOnClickListener(new ThumbnailClickListener(this));

        holder.container.setTag(entry.getId());
        holder.container.setOnClickListener(previewClickListener);
        return convertView;
    }

    public void setVideoClickListener(View.OnClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setPreviewClickListener(View.OnClickListener previewClickListener) {
        this.previewClickListener = previewClickListener;
    }

    /**
     * Stores the given list reference, then triggers a rebind of the visible rows.
     */
    public void setVideos(List<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
        // The adapter listens for load results so that thumbnailViews can be filled.
        loader.setOnThumbnailLoadedListener(this);
        thumbnailPlayers.put(view, loader);
        // Loads the id the view is tagged with now, which getView may have changed while
        // initialization was pending.
        loader.setVideo((String) view.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
    }

    @Override
    public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        thumbnailViews.put(videoId, view);
    }

    @Override
    public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason reason) {
    }
}
