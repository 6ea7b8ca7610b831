/*
 * Pinch-zoom listener for the time view. It scales the shared TextStyleItem during the gesture
 * and, when the gesture ends, optionally recentres the time view and saves the item.
 * view.scaleListener must be an ActionCallback whose activity is an ActivityScreenTime, because
 * both handlers cast to those types.
 */
package app.quick;

import android.view.ScaleGestureDetector;

import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;
import com.ixnelor.android.gzdsq.kuai.SuofangTimeView;

import java.util.Random;

import callbacks.ActionCallback;
import app.settings.AlarmRepository;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final SuofangTimeView view;

    public ZoomGestureListener(SuofangTimeView view) {
        super();
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {

	ZoomTarget zoomTarget = view.scaleListener;
	float scaleFactor = detector.getScaleFactor();
	ActionCallback callback = (ActionCallback) zoomTarget;
	TextStyleItem textStyle = AlarmRepository.quinaryHolder;
	// The scale compounds per event: at 1.0 with factor 1.2 it becomes 1.2, while at 4.5 with
	// factor 1.2 the product 5.4 is rejected and 4.5 is kept. Both bounds are exclusive, so 0.5
	// and 5 themselves are never stored.
	float newScale = textStyle.scale * scaleFactor;
	// Only accept scales within the allowed range
	if (newScale < 5 && newScale > 0.5) {
	    textStyle.scale = newScale;
	    ((ActivityScreenTime) callback.activity).applyTextSizes();
	}
            // Returning true marks the event as handled, so the detector measures the next factor
            // relative to this event.
            return true;
        }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on reporting onScale for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {

	ZoomTarget zoomTarget = view.scaleListener;
	detector.getScaleFactor();
	ActionCallback callback = (ActionCallback) zoomTarget;
	boolean autoPlay = AlarmRepository.quinaryHolder.autoPlay;

	// Recentring happens only when autoPlay is set; otherwise the time view keeps its current
	// translation.
	if (autoPlay) {
	    new Random().setSeed(System.currentTimeMillis());
	    ActivityScreenTime activity = (ActivityScreenTime) callback.activity;
	    // Center the time view inside the root view
	    int x = (activity.rootView.getWidth() - activity.timeRootView.getWidth()) / 2,
		    y = (activity.rootView.getHeight() - activity.timeRootView.getHeight()) / 2;
	    // Negative offsets, which occur when the time view is larger than the root, are clamped to
	    // 0. For example, a 1080-wide root with a 600-wide time view gives x = 240, while a
	    // 1200-wide time view gives -60, which becomes 0.
	    if (x <= 0) {
		x = 0;
	    }
	    activity.timeRootView.setTranslationX(x);
	    if (y <= 0) {
		y = 0;
	    }
	    activity.timeRootView.setTranslationY(y);
            }
	// The item is saved whether or not recentring ran, and a failed save is only logged.
	try {
	    AlarmRepository.quinaryHolder.save();
	} catch (Exception e) {
	    e.printStackTrace();
    }

    }
}
