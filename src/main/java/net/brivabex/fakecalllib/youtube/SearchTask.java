/*
 * Runs a YouTube search on a background thread and gives the found video ids to the activity's
 * list adapter.
 */
package net.brivabex.fakecalllib.youtube;

import android.os.AsyncTask;
import android.view.View;

import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;
import java.util.List;

class SearchTask extends AsyncTask<String, Void, List<Video>> {
    final YoutubeListActivity activity;
    SearchTask(YoutubeListActivity activity) {
        this.activity = activity;
    }
    @Override
    protected List<Video> doInBackground(String... params) {
        // A new client is built for each search, using the developer key from the activity's
        // intent.
        YouTubeSearchClient client = new YouTubeSearchClient(activity.getApplication(), activity.developerKey);
        SearchListResponse response = client.search(params[0]);
        List<Video> data = new ArrayList<Video>();
        // search returns null on any error, so a failed search yields an empty list rather than
        // null.
        if (response!=null) {
            for (SearchResult result : response.getItems()) {
                Video video = new Video();
                // Only the video id is kept; any other fields in the response are dropped.
                video.setId(result.getId().getVideoId());
                data.add(video);
            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(List<Video> videos) {
        // Runs on the main thread and hides the query label that searchVideos showed.
        activity.queryLayout.setVisibility(View.GONE);
        activity.adapter.setVideos(videos);
    }
}
