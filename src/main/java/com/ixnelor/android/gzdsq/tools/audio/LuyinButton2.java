/*
 * The same press-and-hold recording flow as LuyinButton, but it records through the platform
 * MediaRecorder into an AMR narrow-band file and passes 1 instead of 0 to its MicIconHandler,
 * ButtonDismissListener and VolumeMeterThread. Touch down checks permission on API 23 and later,
 * vibrates, opens a microphone dialog and starts recording to the path read from the TextHolder.
 * Release or cancel stops and releases the recorder. A recording shorter than one second is
 * deleted; a longer one has its path written back to the listener. setOnFinishedRecordListener
 * must be called before the first press, because startRecording reads the path from it.
 */
package com.ixnelor.android.gzdsq.tools.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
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
import java.io.IOException;

import app.audio.ButtonDismissListener;
import app.audio.MicIconHandler;
import app.audio.VolumeMeterThread;
import app.dialog.ActivityHost;
import app.storage.TextHolder;

@SuppressLint("AppCompatCustomView")
public class LuyinButton2 extends TextView {

	public ActivityHost activity;
	public long startTime;
	public MediaRecorder mediaRecorder;

	public boolean recording = false;
	public TextHolder listener = null;
	public String filePath = null;

	public static ImageView micImageView;
	public static final int[] micIcons = new int[] { R.drawable.mic_2,
			R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5};
	public Dialog dialog;

	public MicIconHandler recordState;

 
	public Vibrator vibrator;
	public VolumeMeterThread timerThread;

	public void setActivity(ActivityHost ac){
		this.activity=ac;
	}
	public void setOnFinishedRecordListener(TextHolder listener) {
		this.listener = listener;
	}

	/**
	 * No isInEditMode check here, so init and the vibrator lookup also run in layout previews.
	 */
	public LuyinButton2(Context context) {
		super(context);
		init();
	}

	public LuyinButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LuyinButton2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void init() {
		recordState = new MicIconHandler(1);
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
	}

	public final ButtonDismissListener dismissListener = new ButtonDismissListener(
			this, 1);

	public final void startRecording() {
		if (recording)
			return;
		// Set first so that a repeated ACTION_DOWN cannot build a second recorder while one is
		// running.
		recording = true;

		try {
			vibrator.vibrate(100);
			// Holds the UI thread for the 100 ms vibration before the recorder is configured.
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		
		startTime = System.currentTimeMillis();
		dialog = new Dialog(getContext(), R.style.luyin_dialog_style);
		micImageView = new ImageView(getContext());
		micImageView.setImageResource(R.drawable.mic_2);
		dialog.setContentView(micImageView, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
		dialog.setOnDismissListener(dismissListener);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;

		// A null listener throws here, before any recorder exists.
		filePath =listener.getText();
		
		// Configuration must run in this order: source, format, encoder, output file, prepare,
		// start; each call is only accepted in the state the previous one leaves.
		mediaRecorder = new MediaRecorder(); // 创建录音对象

		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

		// setOutputFormat 输出格式 必须要在 setAudioEncoder 之前 否则报错 报错信息：
		// setAudioEncoder called in an invalid state
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(filePath);

		try {
			// A failed prepare is only logged; the recorder is then left unprepared, so start
			// throws and the catch below does the cleanup.
			mediaRecorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}  

		try {
			 mediaRecorder.start();
			timerThread = new VolumeMeterThread(this, 1);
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
	 * Sets the volume thread's running flag to false and drops it before touching the recorder.
	 */
	public final void stopRecording() {

		if (timerThread != null) {
			timerThread.running = false;
			timerThread = null;
		}
		if (mediaRecorder != null) {
			// stop throws when no audio data has arrived, as on very short presses. The throw is
			// swallowed so handling of the touch release still completes, and the recorder is
			// released either way.
			try {
				mediaRecorder.stop();
			} catch (Throwable e) {
			}
			// Runs whether or not stop threw, and nulling the field lets a second call skip this
			// block.
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
	
 
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			 

			// On API 23 and later the host must be both an Activity and a MyAdActivity, and
			// recording starts only when checkRecordPermission returns true.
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
				// Returns nothing when no recording is running, as for a second UP/CANCEL or after
				// a refused permission.
				if (!recording)
					break;

				stopRecording();
				dialog.dismiss();

				// Example: releasing 600 ms after startTime gives 600 < 1000, so the AMR file is
				// deleted; at 2000 ms its path goes to the listener.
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
		// Consuming every action keeps the later UP or CANCEL coming to this view.
		return true;
	}

}
