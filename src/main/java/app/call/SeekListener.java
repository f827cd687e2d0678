/*
 * Keeps the delay label under the seek arc in step with its progress, read as seconds.
 */
package app.call;

import net.brivabex.views.SeekArc;

class SeekListener implements SeekArc.OnSeekArcChangeListener {
    final CallFragment fragment;

    SeekListener(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        String label = "";
        if (progress == 0) {
            label= "NOW";
        }
        else {
            StringBuilder builder = new StringBuilder();
            // At a minute or more, the seconds are zero-padded and "min" is appended, so 125 gives
            // "2:05min". Under a minute, 1 gives "1sec" and 45 gives "45secs". The
            // non-short-circuit & gives the same result as && here.
            int minutes = progress / 60;
            if (minutes > 0) {
                builder.append(minutes);
                builder.append(":");
            }
            int seconds = progress % 60;
            if ((seconds < 10) & (minutes > 0)) {
                builder.append("0");
            }
            builder.append(seconds);
            if (minutes == 0) {
                builder.append( (seconds > 1)  ? "secs" : "sec");
            }
            else builder.append("min");

            label = builder.toString();
        }
        fragment.seekArcLabel.setText(label);
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {

    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {

    }
}
