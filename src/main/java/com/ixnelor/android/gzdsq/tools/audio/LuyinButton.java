/*
 * A press-and-hold recording button. On touch down it checks record permission on API 23 and
 * later, then vibrates, opens a full-screen dialog holding a microphone image, and starts a
 * WavRecorder writing to the path read from the TextHolder listener. On release or cancel it stops
 * the recorder and closes the dialog. Recordings shorter than one second are deleted with a toast;
 * longer ones have their path written back to the listener. The recording flag blocks a second
 * start and makes a release with nothing recording do nothing, so setOnFinishedRecordListener, and
 * on API 23 and later setActivity, must be called before the first press.
 */
package com.ixnelor.android.gzdsq.tools.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.io.File;

import app.audio.ButtonDismissListener;
import app.audio.MicIconHandler;
import app.audio.VolumeMeterThread;
import app.audio.WavRecorder;
import app.dialog.ActivityHost;
import app.storage.TextHolder;

@SuppressLint("AppCompatCustomView")
public class LuyinButton extends TextView {
	public ActivityHost activity;
	public boolean recording = false;
	public TextHolder listener = null;
	public String filePath = null;

	public WavRecorder recorder;

	public static ImageView micImageView;
	public static final int[] micIcons = new int[] { R.drawable.mic_2,
			R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5};
	public Dialog dialog;
	public MicIconHandler recordState;
 	public Vibrator vibrator;
	public long startTime;
	public VolumeMeterThread timerThread;
 	
	public void setActivity(ActivityHost ac){
		this.activity=ac;
	}
	public void setOnFinishedRecordListener(TextHolder listener) {
		this.listener = listener;
	}

	public LuyinButton(Context context) {
		super(context);
		// Layout previews return before init, so recordState and vibrator stay null there.
		if (isInEditMode())
			return;
		init();
	}

	public LuyinButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode())
			return;
		init();
	}

	public LuyinButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode())
			return;
		init();
	}

	/**
	 * Shared by all three constructors; the 0 passed here and to the dismiss listener and volume
	 * thread is 1 in LuyinButton2.
	 */
	public final void init() {
		recordState = new MicIconHandler(0);
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
	}

	/**
	 * Attached to each new dialog in startRecording, so it receives that dialog's dismissal.
	 */
	public final ButtonDismissListener dismissListener = new ButtonDismissListener(
			this, 0);

	public final void startRecording() {
		if (recording)
			return;
		// Set before any other work so a repeated ACTION_DOWN returns at the guard instead of
		// opening a second dialog and recorder.
		recording = true;

		try {
			vibrator.vibrate(100);
			// Blocks the UI thread for 100 ms, the vibration length, before the dialog and
			// recorder are set up.
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		
		// The release handler compares against this to reject presses shorter than 1000 ms.
		startTime = System.currentTimeMillis();
		dialog = new Dialog(getContext(), R.style.luyin_dialog_style);
		micImageView = new ImageView(getContext());
		micImageView.setImageResource(R.drawable.mic_2);
		dialog.setContentView(micImageView, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
		dialog.setOnDismissListener(dismissListener);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;

		// The listener supplies the output path, so a null listener throws here.
		filePath =listener.getText();
		
		try {
			// A path with no parent makes getParentFile return null; the resulting exception is
			// caught below like any recorder failure.
			new File(filePath).getParentFile().mkdirs();
			recorder=new WavRecorder();
			recorder.startRecording(filePath);
			 
			timerThread = new VolumeMeterThread(this, 0);
			timerThread.start();
		} catch (Throwable e) {
			String dakailuyin=getContext().getString(R.string.dakailuyin);
			stopRecording();
			dialog.dismiss();
			Toast.makeText(getContext() , dakailuyin, Toast.LENGTH_SHORT).show();
			new File(filePath).delete();
			recording=false;
			return;
		}
		 
		
		dialog.show();
	}
 
	/**
	 * The null checks let this run again, or after a partial start, without effect.
	 */
	public final void stopRecording() {

		if (timerThread != null) {
			timerThread.running = false;
			timerThread = null;
		}
		if (recorder != null) {
			recorder.stopRecording();
			recorder = null;
		}
	}
	
 
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			 

			// Below API 23 recording starts directly; otherwise the host is cast to Activity and
			// MyAdActivity, and recording starts only when checkRecordPermission returns true.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				//6.0才用动态权限
				String shenqing=((Activity)activity).getString(R.string.headqingdakairadioquanxian);
				String shenqing2=((Activity)activity).getString(R.string.qingdakairadioquanxian);
	            if (((MyAdActivity)activity).checkRecordPermission(shenqing, shenqing2)) {
	            	startRecording();
	            }
	        } else {
	        	startRecording();
	        }
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			synchronized (this) {
				// A second UP/CANCEL, or a release after permission was refused, finds recording
				// false and does nothing.
				if (!recording)
					break;

				stopRecording();
				dialog.dismiss();

				// Example: a release 800 ms after startTime gives 800 < 1000, so the file is
				// deleted and the listener is not updated; at 1500 ms the path is passed on.
				if (System.currentTimeMillis() - startTime < 1000) {
					String shijiantaiduan=getContext().getString(R.string.shijiantaiduan);
					Toast.makeText(getContext(),shijiantaiduan, Toast.LENGTH_SHORT).show();
					new File(filePath).delete();
					recording = false;
				} else {
					if (listener != null) {
						listener.setText(filePath);
					}
					try { 
						vibrator.vibrate(100);
						Thread.sleep(100);
					} catch (Exception e) {
					}
					recording = false;
				}
			}
			break;
		}
		// Returning true for every action keeps this view receiving the rest of the gesture, which
		// the UP branch depends on.
		return true;
	}

}
