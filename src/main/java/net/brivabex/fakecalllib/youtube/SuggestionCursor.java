/*
 * In-memory cursor whose columns are _id, title and keywords, filled row by row by
 * YoutubeListActivity.
 */
package net.brivabex.fakecalllib.youtube;

import android.database.MatrixCursor;

public class SuggestionCursor  extends MatrixCursor {
    public SuggestionCursor() {
        super(new String[] { "_id", "title", "keywords" });
    }
}
