/*
 * Lets the user drag activity.slideView upward and closes the activity if it is released high
 * enough. ACTION_DOWN records the raw pointer position, ACTION_MOVE shifts the view's vertical
 * translation by the pointer delta, and ACTION_UP either resets the translation or calls
 * sendExitMessage. The state shared between these events is the last raw position and dragOffsetY.
 * onTouch always returns false, so the event is not consumed.
 */
package app.playback;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.ixnelor.android.gzdsq.play.OpenActivity;

public final class DragTouchListener implements View.OnTouchListener {

    public final int screenWidth;
    public final int screenHeight;
    public final OpenActivity activity;

    public int left, top, right, bottom;

    public int lastRawX, lastRawY;

    public float dragOffsetY;

    public DragTouchListener(OpenActivity activity) {
        this.activity = activity;
        left = top = right = bottom = 0;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The usable height is the display height minus 50 pixels, and it is the lower limit for
        // the clamped bounds.
        screenHeight = dm.heightPixels - 50;
        dragOffsetY = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Deltas are measured from the last recorded pointer position, which is updated
                // only when a move is actually applied.
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;
                left = activity.slideView.getLeft() + dx;
                top = activity.slideView.getTop() + dy;
                right = activity.slideView.getRight() + dx;
                bottom = activity.slideView.getBottom() + dy;
                // The clamping keeps the view's width and height intact: when left goes below 0 it
                // is pinned to 0 and right becomes the view's width.
                if (left < 0) {
                    left = 0;
                    right = activity.slideView.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = screenWidth - activity.slideView.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = activity.slideView.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = screenHeight - activity.slideView.getHeight();
                }
                // A new offset is applied only if it is zero or negative, so the view can only
                // rise above its resting place. With translation -120 and dy +30 the offset is -90
                // and is applied. With translation 0 and dy +20 it is 20: nothing moves and the
                // last position is kept, so the next delta is measured from the older point.
                dragOffsetY = activity.slideView.getTranslationY() + dy;
                if (dragOffsetY <= 0) {
                    activity.slideView.setTranslationY(dragOffsetY);
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Any nonzero offset above -300, including a positive one from a downward drag,
                // snaps the view back. At -300 or beyond, the activity exits. A zero offset does
                // neither.
                if (dragOffsetY != 0 && dragOffsetY > -300) {
                    activity.slideView.setTranslationY(0);
                } else if (dragOffsetY <= -300) {
                    activity.sendExitMessage();
                }
                break;
        }
        return false;
    }
}
