/*
 * Video picker screen. A search view offers fixed suggestions built from the "ids", "titles" and
 * "queries" extras. The highlight fragment is shown while the query is empty, and results come
 * from SearchTask into the list adapter. A picked result is returned through setResult as a
 * videoId or a Contact, after which the activity finishes. A preview opens YoutubePreviewActivity
 * with the same developer key and layout.
 */
package net.brivabex.fakecalllib.youtube;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailLoader;

import app.evveza.call.AnimRes;
import app.call.BaseCallActivity;
import app.call.IdRes;
import app.call.LayoutIds;
import app.call.StringRes;

import evveza.model.Contact;

public class YoutubeListActivity extends BaseCallActivity
        implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

    /**
     * Label that shows the current query; made visible by searchVideos and hidden when results
     * arrive or the text changes.
     */
    View queryLayout;
    /**
     * Package-visible so YoutubeHighlightFragment can attach the same listeners to its own
     * adapter.
     */
    View.OnClickListener resultClickListener;
    View.OnClickListener previewClickListener;
    YoutubeListAdapter adapter;
    /**
     * One row per suggestion: id, title and keywords, in the same column order as
     * SuggestionCursor.
     */
    private String[][] suggestions;
    private ListView listView;
    private SearchView searchView;
    private TextView queryView;
    private Contact contact;
    /**
     * Read by SearchTask and passed on to the highlight fragment and the preview.
     */
    String developerKey;
    private int layout;
    private String[] highlightVideos;

    /**
     * Returning true marks the submit as handled, so SearchView does not launch its default
     * search.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        searchVideos(query);
        hideHighlight();
        return true;
    }

    /**
     * An emptied query clears the results and brings the highlights back. For other text it
     * returns false, so SearchView keeps its default handling.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (s==null || s.isEmpty()) {
            adapter.setVideos(null);
            showHighlight();
            return true;
        }
        else {
            queryLayout.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_youtube);

        // Defaults to 0 when absent; it is only forwarded to the preview.
        layout = this.getIntent().getIntExtra("layout", 0);
        developerKey = this.getIntent().getStringExtra("developerKey");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Videos - YouTube");

        contact = (Contact) getIntent().getSerializableExtra("contact");
        queryView = (TextView) findViewById(IdRes.textViewQuery);
        queryLayout = findViewById(IdRes.viewQueryLayout);
        queryLayout.setVisibility(View.GONE);

        listView = (ListView) findViewById(IdRes.listVideoView);
        resultClickListener = new ResultClickListener(this);
        previewClickListener = new PreviewClickListener(this);
        adapter = new YoutubeListAdapter(this, contact, developerKey);
        listView.setAdapter(adapter);

        String[] ids = getIntent().getStringArrayExtra("ids");
        String[] titles = getIntent().getStringArrayExtra("titles");
        String[] keywords = getIntent().getStringArrayExtra("queries");

        // The "ids", "titles" and "queries" extras must all be present, and titles and queries
        // must be at least as long as ids. For example, 3 ids give 3 rows.
        suggestions = new String[ids.length][3];
        for (int i=0;i<ids.length;i++) {
            suggestions[i][0] = ids[i];
            suggestions[i][1] = titles[i];
            suggestions[i][2] = keywords[i];
        }

        highlightVideos = getIntent().getStringArrayExtra("youtubeHighlight");
        // The screen opens with the highlights shown and no search results.
        showHighlight();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, to set the exit animation.
        overridePendingTransition(AnimRes.slide_out_right, AnimRes.slide_in_left);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(StringRes.search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(IdRes.search));
        // Expanded at once, so the search field is open without a tap.
        searchView.setIconified(false);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint("YouTube video search");
        searchView.setOnQueryTextListener(this);
        searchView.setOnSuggestionListener(this);

        // Rows are added in the same order as suggestions, so a clicked position indexes both the
        // cursor and the array.
        SuggestionCursor cursor = new SuggestionCursor();
        for (String[] line : suggestions) {
            cursor.addRow(line);
        }
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(this, cursor);
        searchView.setSuggestionsAdapter(suggestionAdapter);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaders of this activity's own adapter; the highlight fragment releases its
        // own in its onDestroy.
        if (adapter!=null) {
            for (YouTubeThumbnailLoader p : adapter.thumbnailPlayers.values()) {
                p.release();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The Home key finishes the activity and consumes the event; other keys get the default
        // handling.
        if (keyCode==KeyEvent.KEYCODE_HOME)
        {
            finish();
            return true;
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onSuggestionSelect(int i) {
        // Returning false leaves selection to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int i) {
        searchView.clearFocus();
        // Searches with the keywords column, not the shown title; the row {"1", "Cats", "funny
        // cats"} searches "funny cats".
        searchVideos(suggestions[i][2]);
        hideHighlight();
        return true;
    }

    /**
     * Any old "highlight" fragment is removed before a new one is added, so at most one is
     * attached, built from the current key, ids and contact.
     */
    void showHighlight() {
        Bundle bundle = new Bundle();
        bundle.putString("developerKey", developerKey);
        bundle.putStringArray("videos", highlightVideos);
        bundle.putSerializable("contact", contact);

        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("highlight");
        if (frag!=null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(frag);
            transaction.commit();
        }

        Fragment fragment =Fragment.instantiate(this, YoutubeHighlightFragment.class.getName());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(IdRes.fragmentYoutubeHighLight, fragment, "highlight");
        transaction.commit();
        // The container is made visible again because hideHighlight sets it to GONE.
        findViewById(IdRes.fragmentYoutubeHighLight).setVisibility(View.VISIBLE);
    }

    void hideHighlight() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("highlight");
        if (frag!=null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(frag);
            transaction.commit();
        }
        findViewById(IdRes.fragmentYoutubeHighLight).setVisibility(View.GONE);
    }

    /**
     * A String tag becomes the "videoId" extra and a Contact tag becomes the "contact" extra. Any
     * other tag still returns RESULT_OK, with no extras.
     */
    void selectResult(View view) {
        Intent intent = new Intent();
        Object data = view.getTag();
        if (data instanceof String) {
            intent.putExtra("videoId", data.toString());
        }
        else if (data instanceof Contact) {
            intent.putExtra("contact", (Contact) data);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Passes the id, the key and the layout to YoutubePreviewActivity, which hands them to its
     * call fragment.
     */
    void previewVideo(String videoId) {
        Intent intent = new Intent(this, YoutubePreviewActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("developerKey", developerKey);
        intent.putExtra("layout", layout);

        startActivity(intent);
    }

    /**
     * The label shows the query in quotes, so cats appears as 'cats'; SearchTask hides it again
     * when results arrive.
     */
    protected void searchVideos(String query) {
        queryView.setText("'" + query + "'");
        queryLayout.setVisibility(View.VISIBLE);
        new SearchTask(this).execute(query);
    }
}
