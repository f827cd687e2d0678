/*
 * Each timer tick posts a CounterUpdater to the TextView's UI thread, where the shared count rises
 * and is shown.
 */
package app.call;

import android.widget.TextView;

import java.util.TimerTask;

public class CounterTask extends TimerTask {
    public CounterTask(TextView textView){
        this.textView = textView;
        this.count = 0;
    }

    @Override
    public void run() {
        textView.post(new CounterUpdater(this));
    }


    TextView textView;
    int count;
}
