/*
 * RelativeLayout that passes every touch event to a ScaleGestureDetector driven by a
 * ZoomGestureListener built around this view. The owner registers a ZoomTarget through
 * setOnSuofangListener. The clock screen does this with its ActionCallback.
 */
package com.ixnelor.android.gzdsq.kuai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import app.quick.ZoomGestureListener;
import app.quick.ZoomTarget;

public class SuofangTimeView extends RelativeLayout {
    public SuofangTimeView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
    }
    public SuofangTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
    }
    public SuofangTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
    }
    /**
     * Final, so each of the three constructors must create it.
     */
    public final ScaleGestureDetector scaleDetector ;
    /**
     * Null until setOnSuofangListener is called.
     */
    public ZoomTarget scaleListener ;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned as-is, and it decides whether this view keeps
        // receiving the rest of the gesture's events.
        return scaleDetector.onTouchEvent(event);
    }
    
    public void setOnSuofangListener(ZoomTarget listener) {
        this.scaleListener = listener;
    }
}
