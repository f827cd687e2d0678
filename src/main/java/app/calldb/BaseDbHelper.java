/*
 * Base SQLite open helper that passes no cursor factory and keeps the context it was built with
 * for subclasses.
 */
package app.calldb;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

abstract class BaseDbHelper extends SQLiteOpenHelper {
    protected Context context;

    BaseDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

}
