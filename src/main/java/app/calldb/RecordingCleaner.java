/*
 * Sweeps the video folder of a ContactDatabase on its own thread and deletes each plain file whose
 * absolute path is not in the given set.
 */
package app.calldb;

import app.log.Logger;

import java.io.File;
import java.util.Set;

/**
 * Deletes, off the main thread, the files of the video folder that no contact uses any more.
 */
class RecordingCleaner extends Thread {

    final ContactDatabase database;
    final Set<String> usedPaths;

    RecordingCleaner(ContactDatabase database, Set<String> usedPaths) {
        this.database = database;
        this.usedPaths = usedPaths;
    }

    @Override
    public void run() {
        File[] files = new File(ContactDatabase.getVideoDir(database.context)).listFiles();
        // listFiles gives null when the folder is missing or cannot be read, and the sweep then
        // deletes nothing.
        if (files == null) return;
        for (File file : files) {
            // Paths are matched as absolute path strings, so the set must hold them in that form.
            if (file.isFile() && !usedPaths.contains(file.getAbsolutePath())) {
                Logger.debug("evveza:DB", "delete unused " + file + " " + file.delete());
            }
        }
    }
}
