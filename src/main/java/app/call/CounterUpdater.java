/*
 * On each run, adds one to the owner's count, starting from 0, and shows NumberFormatter.format of
 * it.
 */
package app.call;

import app.util.NumberFormatter;

class CounterUpdater implements Runnable {

    final CounterTask owner;
    CounterUpdater(CounterTask owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.count++;
        owner.textView.setText(NumberFormatter.format(owner.count));
    }
}
