/*
 * Shows a full-screen reminder page that wakes the device and appears over the lock screen. It
 * fills date texts and a note from the application's stored play intent, and the user dismisses it
 * by dragging a panel upward. The onStart method sets the window flags, and only if
 * CustomApplication.canPlay allows it, acquires a wake lock and sets up the drag listener, hint
 * animations and an optional ad gate. Both dismissal paths, a long enough drag and a closed ad, go
 * through closeLater to the handler built in onCreate, which calls finish. finish runs cleanUp
 * once, guarded by the finished flag.
 */
package com.zenvovex.yybs.play;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovex.yybs.AdGate;
import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;

public class OpenActivity extends OnActivityCloseListener implements View.OnClickListener {

    private CustomApplication app;
    private LinearLayout slideLayout;
    private LinearLayout touchLayout;
    private Handler handler;
    /**
     * Created anew on each permitted onStart; a lock still held from an earlier start is released
     * first, and cleanUp releases the current one.
     */
    private PowerManager.WakeLock wl;
    private AdGate adGate;

    /**
     * Makes cleanUp run at most once per play; onCreate and a permitted onStart reset it to false.
     */
    private boolean finished = false;

    // Drags the slide layout upwards; releasing it far enough closes the activity
    private class DragListener implements View.OnTouchListener {
        DisplayMetrics dm;
        final int screenWidth;
        final int screenHeight;
        int downX;
        int downY;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        /**
         * Running upward translation of the slide layout, written on each move and read on release
         * to decide between snapping back and closing.
         */
        float moveY=0;

        private DragListener() {
            this.dm = OpenActivity.this.getResources().getDisplayMetrics();
            this.screenWidth = this.dm.widthPixels;
            // The usable bottom edge is taken as 50 pixels above the display height for the
            // clamping below.
            this.screenHeight = this.dm.heightPixels-50;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves, so
                    // view-relative coordinates would shift under the finger.
                    this.downX = (int) event.getRawX();
                    this.downY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Delta since the last accepted anchor point, which is reset only when a move
                    // is applied.
                    int moveX = ((int) event.getRawX()) - this.downX;
                    int moveY = ((int) event.getRawY()) - this.downY;
                    this.left = OpenActivity.this.slideLayout.getLeft() + moveX;
                    this.top = OpenActivity.this.slideLayout.getTop() + moveY;
                    this.right = OpenActivity.this.slideLayout.getRight() + moveX;
                    this.bottom = OpenActivity.this.slideLayout.getBottom() + moveY;
                    // Clamps the candidate bounds to the screen, shifting the opposite edge by the
                    // layout's width or height so the box keeps its size.
                    if (this.left < 0) {
                        this.left = 0;
                        this.right = 0 + OpenActivity.this.slideLayout.getWidth();
                    }
                    if (this.right > this.screenWidth) {
                        this.right = this.screenWidth;
                        this.left = this.right - OpenActivity.this.slideLayout.getWidth();
                    }
                    if (this.top < 0) {
                        this.top = 0;
                        this.bottom = 0 + OpenActivity.this.slideLayout.getHeight();
                    }
                    if (this.bottom > this.screenHeight) {
                        this.bottom = this.screenHeight;
                        this.top = this.bottom - OpenActivity.this.slideLayout.getHeight();
                    }

                    // For example, a translation of -120 plus a delta of -40 gives -160.
                    this.moveY = OpenActivity.this.slideLayout.getTranslationY() + moveY;

                    // Only positions at or above the resting place are applied; a downward move
                    // past rest leaves the anchor unchanged, so the next delta is still measured
                    // from the last accepted point.
                    if(this.moveY <= 0) {
                        OpenActivity.this.slideLayout.setTranslationY(this.moveY);
                        this.downX = (int) event.getRawX();
                        this.downY = (int) event.getRawY();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Releasing between 0 and -300 snaps back, so -250 returns to rest, while -300
                    // or beyond, such as -320, closes the page; a value of exactly 0 or above does
                    // nothing.
                    if(this.moveY < 0 && this.moveY>-300) {
                        OpenActivity.this.slideLayout.setTranslationY(0);
                    }
                    else if (this.moveY<=-300) {
                        closeLater();
                    }
                    break;
            }
            // Not consuming the event is possible because the view is long-clickable, so the
            // view's own handling still claims the gesture and later move and up events keep
            // arriving.
            return false;
        }
    }

    private void cleanUp() {
        if(finished) return;
        Window win = getWindow();
        // Cleared by raw value alongside the named flags that onStart added.
        win.clearFlags(524288);
        win.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        finished = true;
        // Null when ads are disabled or onStart returned early.
        if(adGate != null) adGate.destroy();
        ((CustomApplication)getApplication()).onPlayFinished();

        if(wl!=null) {
            wl.release();
        }
    }

    /**
     * Index 6 of the input is shown directly; items 2 and 3 of the formatted result are joined
     * with a full-width comma.
     */
    private void fillTexts(String[] format) {
        String[] result = CustomApplication.formatDate(this, format);
        ((TextView) findViewById(R.id.textView5)).setText(format[6]);
        ((TextView) findViewById(R.id.txt_year)).setText(result[0]);
        ((TextView) findViewById(R.id.txt_month)).setText(result[2] + "，" + result[3]);
        ((TextView) findViewById(R.id.txt_week)).setText(result[4]);
        ((TextView) findViewById(R.id.txt_shengxiao)).setText(result[5]);
    }

    @Override
    public void finish() {
        // Cleanup runs before the activity finishes, so the flags are cleared, the application is
        // told and the wake lock is released whichever path triggers the close.
        cleanUp();
        super.finish();
    }

    /**
     * Posting to the handler means finish runs as a separate message on the main looper rather
     * than inside the touch or ad callback that asked for it.
     */
    public void closeLater() {
        Message m = new Message();
        m.arg1 = 1;
        handler.sendMessage(m);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_main_open);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if(message.arg1 == 1) finish();
                // Returning false lets the Handler's own handleMessage run too.
                return false;
            }
        });

        finished = false;

        this.app = (CustomApplication) getApplication();
        findViewById(R.id.more_operate).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        // These flags are set before the canPlay check, so the window wakes and shows over the
        // lock screen even when playing is refused.
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // When refused, the wake lock and all view setup are skipped, but super.onStart must still
        // be called, as Android requires.
        if(!CustomApplication.canPlay(this)) {
            super.onStart();
            return;
        }
        finished = false;
        PowerManager pm = ((PowerManager) getSystemService("power"));
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "yybsactivy");
        wl.acquire();

        // Relies on the application having stored playIntent before this activity starts; each
        // boolean extra defaults to true when absent.
        Intent i = app.playIntent;
        boolean isNongli = i.getBooleanExtra("nongli", true);
        boolean isXingqi = i.getBooleanExtra("xingqi", true);
        boolean isYangli = i.getBooleanExtra("yangli", true);
        boolean isJieqi = i.getBooleanExtra("jieqi", true);
        boolean isZhenyue = i.getBooleanExtra("zhenyue", true);
        boolean isZhendong = i.getBooleanExtra("zhendong", true);
        String file = i.getStringExtra("file");
        String bjmusic = i.getStringExtra("bjmusic");
        String qzmusic = i.getStringExtra("qzmusic");
        String hzmusic = i.getStringExtra("hzmusic");
        String msg = i.getStringExtra("beizhu");
        if (msg == null) msg = "";
        int customNum = i.getIntExtra("customnum", 1);
        int vol = i.getIntExtra("vol", 0);
        int type = i.getIntExtra("type", 0);
        CustomApplication.instance.setPlayActivity(this);
        ((TextView) findViewById(R.id.text_context)).setText(msg);
        // Only the first format set is used to fill the texts.
        String[][] timeFmts = CustomApplication.getDateFormats(true, false, false, false, false, false);
        fillTexts(timeFmts[0]);
        slideLayout = (LinearLayout) findViewById(2131165383);
        touchLayout = findViewById(R.id.main_page);
        touchLayout.setOnTouchListener(new DragListener());
        // Makes the layout consume touches so the drag listener receives the whole gesture.
        touchLayout.setLongClickable(true);
        touchLayout.getBackground().setAlpha(255);

        // The press hint fades once over 1500 ms and is restarted on each repeat of the drag hint,
        // so both run in step.
        final AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(1500);
        alphaAnim.setRepeatCount(0);
        findViewById(R.id.image_press).startAnimation(alphaAnim);

        // Moves the drag hint from 20 to -80 pixels vertically in a loop; a repeat count of -1
        // repeats without end.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 20, -80);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1500);
        anim.setRepeatCount(-1);
        anim.setFillAfter(false);
        findViewById(R.id.image_drag).startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animation.reset();
                alphaAnim.reset();
                findViewById(R.id.image_press).startAnimation(alphaAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // Puts the panel back at rest, so a page shown again does not start half dragged.
        slideLayout.setTranslationY(0);

        // With ads enabled, closing the ad dismisses the page through the same handler path as a
        // drag.
        if(app.isAdEnabled()) {
            adGate = new AdGate(this);
            adGate.setListener(new AdGate.Listener() {
                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClosed() {
                    closeLater();
                }

                @Override
                public void onAdFailed() {

                }
            });
        }

        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
