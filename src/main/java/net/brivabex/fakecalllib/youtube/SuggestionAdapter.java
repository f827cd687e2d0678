/*
 * Cursor adapter that puts each row's "title" column into the suggestion item's text view; the
 * column names come from SuggestionCursor.
 */
package net.brivabex.fakecalllib.youtube;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

import app.call.IdRes;
import app.call.LayoutIds;

public class SuggestionAdapter extends SimpleCursorAdapter {
    public SuggestionAdapter( Context context,  Cursor c) {
        super(context, LayoutIds.item_youtube_suggest, c,
                new String[] { "title" },
                new int[] { IdRes.textViewYoutubSg }, FLAG_AUTO_REQUERY);
    }

}
