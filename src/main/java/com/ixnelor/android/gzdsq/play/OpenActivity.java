/*
 * Runs the full-screen ringing screen while an alarm sounds. onCreate wakes the screen and keeps
 * it on, takes a dim wake lock, and starts a looping pulse on the ring view and a rising, fading
 * arrow. It also points the playback thread at this activity and starts a 200 ms repeating timer.
 * Two Handlers wrap ActivityMessageHandler with codes 0 and 1, and sendExitMessage posts to the
 * first. finish does the teardown once, guarded by finishing: it stops the animations, unregisters
 * the power listener, stops playback and releases the lock. onDestroy cancels the timer and
 * releases the lock only if it is still held.
 */
package com.ixnelor.android.gzdsq.play;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.MyTimeClock;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import app.screen.JingyinHelper;

import java.util.GregorianCalendar;
import java.util.Timer;

import app.listeners.AlarmApplication;
import app.listeners.DelayedMessageTask;

import app.playback.ActivityMessageHandler;
import app.playback.DragTouchListener;
import app.playback.OpenAnimationListener;
import app.playback.SoundPlaybackThread;

import tasks.DelayedStartTask;

import callbacks.ActionCallback;

import app.alarm.util.AppUtils;

/**
 * 响铃界面activity，包括广告载入，计时器控制
 */
public class OpenActivity extends MyAdActivity {

	/**
	 * Animator of arrowView; it carries the OpenAnimationListener and is cancelled in finish.
	 */
	public ViewPropertyAnimator arrowAnimator;
	public ScaleAnimation pulseAnimation;
	public Timer timer;
	public Handler exitHandler;
	public MyTimeClock timeClock;
	public View slideView, arrowView, ringView;
	public JingyinHelper powerStopper;
	public PowerManager.WakeLock wakeLock;
	/**
	 * Set in finish so its teardown runs once, even though super.finish runs on every call.
	 */
	public boolean finishing = false;
	/**
	 * Upward travel of the arrow in pixels, set to 100 dp converted to px in onCreate.
	 */
	public int slideDistance = 0;

	/**
	 * exitHandler is created in onCreate, so this must not be called before then.
	 */
	public final void sendExitMessage() {
		Message msg = new Message();
		msg.arg1 = 1;
		exitHandler.sendMessage(msg);
	}

	/**
	 * Cancels any running animation and resets the arrow to opaque, unscaled and unmoved, so each
	 * run starts from the same state. It then fades the arrow out over 1500 ms while moving it up
	 * by slideDistance, accelerating as it goes.
	 */
	public final void animateArrow(ViewPropertyAnimator animator) {
		animator.cancel();
		arrowView.setAlpha(1f);
		arrowView.setScaleX(1f);
		arrowView.setScaleY(1f);
		arrowView.setTranslationY(0f);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(1500);
		animator.alpha(0);
		animator.translationY(-slideDistance);
		animator.start();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(R.layout.activity_open);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The banner is bound into the hengfu layout only when the caller passed ad=true.
		final boolean ad = intent.getBooleanExtra("ad", false);

		if (ad) {
			AlarmApplication.instance.bindView(this, (LinearLayout) findViewById(R.id.hengfu));
		}

		Window window = getWindow();
		// These flags are cleared again in finish, so a closed ringer no longer holds the screen
		// on.
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		TextView nameText = findViewById(R.id.nametext);
		nameText.setText(intent.getStringExtra("name"));

		exitHandler = new Handler(new ActivityMessageHandler(this, 0));
		finishing = false;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired with no timeout. finish() releases it, or onDestroy if it is still held.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "gzdsq:gzdsqactivy");
		wakeLock.acquire();
		timeClock = findViewById(R.id.tv_time);
		timeClock.setTextColor(0xffffffff);
		// 60 dp is converted to px and then to sp, because setTextSize(float) reads its argument
		// as sp.
		timeClock.setTextSize(AppUtils.pxToSp(this, AppUtils.dpToPx(this, 60.0F)));
		//查找滑动按钮
		slideView = findViewById(R.id.huadongview);
		//查找根布局
		View rootview = findViewById(R.id.rootview);
		rootview.setLongClickable(true);
		// Swipe handling for the slide button comes from this listener on the whole root view.
		rootview.setOnTouchListener(new DragTouchListener(this));
		slideView.setTranslationY(0);

		// Only when the powerstop extra is set, a JingyinHelper is registered with callback code
		// 8; finish unregisters it.
		if (intent.getBooleanExtra("powerstop", false)) {
			powerStopper = new JingyinHelper(this);
			powerStopper.register(new ActionCallback(this, 8));
		}


		arrowView = findViewById(R.id.jiantouview);
		slideDistance = AppUtils.dpToPx(this, 100.0F);
		//花圈动画
		ringView = findViewById(R.id.huaquanview);
		// Scales from 1.0 to 1.1 about the view's centre for 1000 ms. It repeats without end (-1)
		// in reverse, so one grow-and-shrink cycle lasts 2000 ms.
		pulseAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		pulseAnimation.setInterpolator(lin);
		pulseAnimation.setDuration(1000);
		pulseAnimation.setRepeatCount(-1);
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		pulseAnimation.setFillAfter(false);
		//开始动画
		ringView.startAnimation(pulseAnimation);
		arrowAnimator = arrowView.animate();
		arrowAnimator.setListener(new OpenAnimationListener(this));
		animateArrow(arrowAnimator);
		SoundPlaybackThread thread = AlarmApplication.instance.playThread;
		if (thread != null) {
			thread.context = this;
		}

		// After 2000 ms, DelayedStartTask with code 8 is posted on the slide view's message queue.
		slideView.postDelayed(new DelayedStartTask(this, 8), 2000);

		//显示农历
		yinliText = findViewById(R.id.yinlitext);
		//节日
		festivalText = findViewById(R.id.jieri_date);

		this.infoHandler = new Handler(new ActivityMessageHandler(this, 1));

		// The timer is created only if none exists. Its task runs at once and then every 200 ms,
		// about five times a second, until onDestroy cancels it.
		if (timer == null) {
			timer = new Timer("nexttimeinfo");
			timer.schedule(new DelayedMessageTask(this, 3), 0,200);
		}
	}

	public GregorianCalendar secondCalendar;
	public TextView yinliText, festivalText;
	public Handler infoHandler;
	public GregorianCalendar calendar;

	@Override
	public final void onStart() {
		super.onStart();
		refreshInfo();
	}

	/**
	 * Does nothing while calendar is null.
	 */
	public final void refreshInfo() {
		if (calendar != null) {
			String yinli = MyLanguageModel.getLocalLanguage().getCountryAdmin().dateLabel(this, calendar, "\n");
			yinliText.setText(yinli);
			ViewGroup.LayoutParams params = yinliText.getLayoutParams();

			// A blank label gets height 0, so it takes no space; otherwise it wraps its text.
			if (yinli.trim().isEmpty()) {
				params.height = 0;
			} else {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			yinliText.setLayoutParams(params);

			String jieri = MyLanguageModel.getLocalLanguage().getCountryAdmin().upcomingText(calendar.getTime());
			festivalText.setText(jieri);
			ViewGroup.LayoutParams params2 = festivalText.getLayoutParams();
			// Same collapse rule for the upcoming-festival text.
			if (jieri.trim().isEmpty()) {
				params2.height = 0;
			} else {
				params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			festivalText.setLayoutParams(params2);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// finish may already have released the lock, and releasing a lock that is no longer held
		// throws, hence the isHeld check.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	public final void finish() {
		// Only the first call tears down; later calls skip straight to super.finish.
		if (!finishing) {
			if (arrowAnimator != null) {
				arrowAnimator.cancel();
			}
			if (pulseAnimation != null) {
				pulseAnimation.cancel();
			}
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

			finishing = true;

			if (powerStopper != null) {
				powerStopper.unregister();
			}

			AlarmApplication.instance.stopPlaying();//关闭响铃
			// Released here without an isHeld check; the finishing guard keeps this to one
			// release.
			if (wakeLock != null) {
				wakeLock.release();
			}
		}
		super.finish();

		// Updated after every finish call, including repeated ones.
		AlarmApplication.instance.lastCheckTime = System.currentTimeMillis();
	}
}
