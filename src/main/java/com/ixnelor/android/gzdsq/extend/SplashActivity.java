/*
 * Splash screen that either requests an HMS splash ad or shows a dialog, then forwards to a main
 * screen. Launch and finish go through goToMainAndFinish, which runs at most once per jumpedToMain
 * cycle. A 1001 message on timeoutHandler, sent after SPLASH_DELAY_MILLIS, bounds how long the ad
 * may take. onStop and onRestart use adRequested to pause that path while the activity is hidden
 * and resume it on return.
 */
package com.ixnelor.android.gzdsq.extend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.ui.MessageHandler;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;
import com.ixnelor.android.gzdsq.MainActivityClose;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;

import app.listeners.AlarmApplication;

import app.settings.AlarmRepository;

import ads.DeleteConfirmDialog;
import ads.SplashAdListener;

import app.storage.ThrottledLauncher;

import tasks.DelayedStartTask;

public class SplashActivity extends Activity {
	/**
	 * Static, so lowering it to 2000 in onCreate also affects later splash instances in the same
	 * process.
	 */
	public static int SPLASH_DELAY_MILLIS=5000;

	public boolean canSkip=false;
	public boolean adRequested=false;
	public boolean openMainActivity=true;
	public boolean jumpedToMain=false;

	/**
	 * Message 1001 is the ad timeout; it is cancelled and rescheduled in loadSplashAd and
	 * cancelled in onStop.
	 */
	public final Handler timeoutHandler = new Handler(new MessageHandler(this, 3));

	public int sloganResId=R.drawable.start_bg;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		sloganResId=R.drawable.start_bg;
		openMainActivity=getIntent().getBooleanExtra("openmain", true);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 半透明导航栏
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		if(AlarmApplication.instance.initApp(false)) {
			loadSplashAd();
		} else {
			SPLASH_DELAY_MILLIS=2000;

			new DeleteConfirmDialog(this, this, 0).show();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed so the splash cannot be left by these keys.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public final void onStop() {
		// Marking jumpedToMain while stopped stops any pending callback from launching the next
		// screen in the background.
		if(adRequested) {
			timeoutHandler.removeMessages(1001);
			jumpedToMain = true;
		}
		
		super.onStop();
	}
	@Override
	public final void onRestart() {
		super.onRestart();
		
		// Clearing the flag first is needed, or goToMainAndFinish would see it set and do nothing.
		if(adRequested){
			jumpedToMain = false;
			goToMainAndFinish();
		}
	}
	
	public final void goToMainAndFinish(){
		// Only the first call launches and finishes; later calls return.
		if(!jumpedToMain){
			jumpedToMain=true;
			
			if(openMainActivity) {
				// AlarmRepository.extraFlag picks which of the two main activities to open.
				Class<?> clazz=AlarmRepository.extraFlag?MainActivityClose.class:MainActivityShow.class;
				Intent intent = new Intent(this, clazz);
				ThrottledLauncher.launchDebounced(this, intent);
			}
			
			finish();
		}
	}
	/**
	 * 请求开屏广告
	 */
	public final void loadSplashAd() {
		// When playback is not allowed or the interval has not expired, the ad is skipped and a
		// DelayedStartTask is posted after 200 ms.
		if(!AlarmApplication.checkPlayAllowed(this)) {
			new Handler().postDelayed(new DelayedStartTask(this, 7), 200);
			return;
		}

		if(!AlarmApplication.instance.isTimeExpired()) {
			new Handler().postDelayed(new DelayedStartTask(this, 7), 200);
			return;
		}

		adRequested=true;
		// Records this request time, which isTimeExpired is then judged against on the next
		// splash.
		AlarmApplication.instance.lastCheckTime= System.currentTimeMillis();
		// 广告加载参数
		AdParam adParam = new AdParam.Builder().build();
		// 开屏广告的监听器
		SplashAdListener adListener = new SplashAdListener(this);
		// 获取开屏广告的视图
		SplashView splashView = (SplashView) findViewById(R.id.splash_ad_view);
		// 设置默认开屏页口号图片的资源
		splashView.setSloganResId(sloganResId);

		splashView.setAudioFocusType(1);

		// 广告加载
		splashView.load("SPLASH_AD_ID", 1, adParam, adListener);

		timeoutHandler.removeMessages(1001);
		// Any earlier timeout is removed first so only one 1001 message is pending.
		timeoutHandler.sendEmptyMessageDelayed(1001, SPLASH_DELAY_MILLIS);
	}
}
