/*
 * Runs onDebouncedClick only for clicks that come more than intervalMillis after the last accepted
 * one.
 */
package app.storage;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0;
    public final long intervalMillis;

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public abstract void onDebouncedClick();

    @Override
    public final void onClick(View view) {
        // Skipped clicks leave lastClickTime unchanged: with 500 ms, clicks at t, t+300 and t+600
        // run the callback at t and t+600.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > intervalMillis) {
            lastClickTime = System.currentTimeMillis();
            onDebouncedClick();
        }
    }
}
