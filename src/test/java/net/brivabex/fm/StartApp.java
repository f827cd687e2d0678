/*
 * Asserts nothing: the stub server lives for the whole class, the single test waits until the app
 * has shown a dialog, and then prints the toolbar title and tabs, the list rows currently laid
 * out, and that dialog's title and message.
 */
package net.brivabex.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * Starts the app as a user would: the stub backend, then the launcher activity with
 * MainApplication on a tall phone screen, and prints what the screen shows. Run it with
 * mvn -q test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w411dp-h1200dp")
public class StartApp {

    /**
     * Shared by the class: started once before its tests and stopped once after them.
     */
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(new File("stubs/server"));
    }

    @AfterClass
    public static void stopServer() {
        // A zero delay stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Printing waits for a dialog because the end of the method reads the latest one, which
        // would be null before it is shown.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.toolbarTabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        ListView list = activity.findViewById(R.id.listView);
        // getChildCount counts only rows the ListView has laid out on this tall screen, not every
        // adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textViewName);
            TextView number = list.getChildAt(i).findViewById(R.id.textViewNumber);
            // Rows with a name view are taken to have a number view too; rows with neither a name
            // nor an ad view print nothing.
            if (name != null) {
                System.out.println("  " + name.getText() + "  " + number.getText());
            } else if (list.getChildAt(i).findViewById(R.id.adView) != null) {
                System.out.println("  [ad]");
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
    }
}
