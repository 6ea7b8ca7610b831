/*
 * Dims a view to half opacity while a finger is down and restores its earlier opacity on release
 * or cancel.
 */
package app.storage;

import android.view.MotionEvent;
import android.view.View;

public final class PressFadeListener implements View.OnTouchListener {

    public final View view;
    public float savedAlpha = 1.0f;

    public PressFadeListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int action = e.getAction();
        // 0 = down: dim the view; 1 = up, 3 = cancel: restore it
        if (action != 0) {
            if (action == 1 || action == 3) {
                view.setAlpha(savedAlpha);
            }
        } else {
            savedAlpha = view.getAlpha();
            view.setAlpha(0.5f);
        }
        // Returning false leaves the event unconsumed, so click listeners on the view still fire.
        return false;
    }
}
