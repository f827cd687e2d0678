package net.brivabex.fm;

import app.lib.utils.Logger;

import b.a.a.v;

class UpdateErrorListener implements b.a.a.q.a_2 {

    final MainActivity activity;

    UpdateErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v error) {
        // Nothing is stored on error, so the next launch sends the update check again.
        Logger.logError("FM", "Check for update error", error);
    }
}
