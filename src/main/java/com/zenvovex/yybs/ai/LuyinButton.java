/*
 * Turns an image view into a hold-to-talk recorder that writes AMR-NB microphone audio to a file
 * named by the RecordFinishListener. A press starts recording, after an AdHost permission check on
 * API 23 and later, and shows a full-screen dialog. A background thread polls the recorder's peak
 * amplitude every 200 ms and updates the dialog's microphone icon. Releasing or cancelling the
 * touch stops the recorder, discards recordings shorter than one second, and otherwise hands the
 * file path to the listener. The recording flag, recorder and amplitude thread are shared between
 * these steps, and releaseRecorder resets the latter two.
 */
package com.zenvovex.yybs.ai;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.unit.AdHost;

import java.io.File;
import java.io.IOException;

public class LuyinButton extends ImageView  {
	/**
	 * Static so that the static VolumeHandler can reach it; each startRecording, on whichever
	 * button, replaces it with the icon of the newest dialog.
	 */
	private static ImageView volumeImage;
	/**
	 * One icon per volume level 0 to 3, indexed by the what value that AmplitudeThread sends.
	 */
	private static int[] volumeIcons = {R.drawable.microphone1, R.drawable.microphone2, R.drawable.microphone3, R.drawable.microphone4};

	private boolean recording = false;
	private MediaRecorder recorder;
	private Dialog dialog;
	private Vibrator vibrator;
	private Handler volumeHandler;
	private String filePath = null;
	private AdHost adHost;

	private long recordStartTime;

	private RecordFinishListener recordListener;
	private AmplitudeThread amplitudeThread;

	/**
	 * Any dismissal of the recording dialog stops and releases the recorder and the polling
	 * thread.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			releaseRecorder();
		}
	};

	private class AmplitudeThread extends Thread {
		private volatile boolean running = true;

		public void requestStop() {
			running = false;
		}

		public void run() {
			while (running) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if(recorder == null || !running) {
					break;
				}

				int amplitude;
				try {
					amplitude = recorder.getMaxAmplitude();
				} catch (RuntimeException e) {
					break;
				}
				if (amplitude != 0) {
					// Ten times the base-10 logarithm of the peak. For example, 100 gives 20
					// (level 0), 1000 gives 30 (level 1), 5000 gives about 37 (level 2) and 10000
					// gives 40 (level 3). getMaxAmplitude reports the peak since its previous
					// call, and a 0 reading leaves the icon unchanged.
					int vol = (int) (10 * Math.log(amplitude) / Math.log(10));
					if(vol < 26){
						volumeHandler.sendEmptyMessage(0);
					} else if(vol < 32){
						volumeHandler.sendEmptyMessage(1);
					} else if (vol < 38){
						volumeHandler.sendEmptyMessage(2);
					} else {
						volumeHandler.sendEmptyMessage(3);
					}
				}
			}
		}
	}

	public LuyinButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public LuyinButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LuyinButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Built with the no-argument Handler constructor, so it runs messages on the looper of the
		// thread that constructs the button.
		volumeHandler = new VolumeHandler();
		vibrator = (Vibrator) (getContext().getSystemService(Context.VIBRATOR_SERVICE));
	}


    /**
     * Used when the recorder fails to start: tears down the recorder, closes the dialog, shows
     * err, deletes whatever was written to filePath and clears the recording flag.
     */
    private void showRecordError(String err) {
		releaseRecorder();
		dialog.dismiss();

		Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();

		File f = new File(filePath);
		f.delete();

		recording = false;
	}

    private synchronized void stopRecording() {
		if (recording) {
			releaseRecorder();
			dialog.dismiss();

			// Presses under 1000 ms, counted from after the start vibration, are dropped and the
			// file is deleted; the listener is not called.
			if ( (System.currentTimeMillis() - recordStartTime) < 1000 ) {
				Toast.makeText(getContext(), getResources().getString(R.string.short_record), Toast.LENGTH_SHORT).show();
				File f = new File(filePath);
				f.delete();
				recording = false;
				return;
			}

			if(recordListener != null){
				recordListener.onRecordFinished(filePath);
			}

			// The vibration and the 100 ms sleep run on the calling thread after the listener has
			// been notified.
			try {
				vibrator.vibrate(100);
				Thread.sleep(100);
			}catch (Exception ex){}


			recording = false;
		}
	}
    
	private void startRecording() {
		// Ignores a new press while a recording is running.
		if(recording) {
			return;
		}
		recording = true;

		try {
			vibrator.vibrate(100);
			Thread.sleep(100);
		}catch (InterruptedException e) {}

		recordStartTime = System.currentTimeMillis();

		dialog = new Dialog(getContext(), R.style.recording_dialog);
		volumeImage = new ImageView(getContext());
		volumeImage.setImageResource(R.drawable.microphone1);

		dialog.setContentView(volumeImage, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		dialog.setOnDismissListener(dismissListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// The dialog is shown only if the recorder started; on failure, showRecordError has
		// already reset the state.
		boolean bSuccess = prepareRecorder();
		if (bSuccess) {
			dialog.show();
		}
	}

	private boolean prepareRecorder() {
		// recordListener must be set before the first press, because it is read here outside any
		// try and a null listener ends the press with an exception.
		filePath = CustomApplication.resolvePath(recordListener.getSavePath());
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);
		// A failed prepare is only logged; start then throws on the unprepared recorder, and the
		// catch below reports the failure.
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			recorder.start();
			amplitudeThread = new AmplitudeThread();
			amplitudeThread.start();
			return true;
		} catch (Throwable ee) {
			showRecordError(getResources().getString(R.string.record_failure));
			return false;
		}
	}

    private void releaseRecorder() {
		if (amplitudeThread != null) {
			amplitudeThread.requestStop();
			amplitudeThread = null;
		}

		// stop and release are guarded separately, so a stop that throws, as it does when almost
		// nothing was recorded, does not keep release from running. Nulling both fields makes a
		// second call, such as the one from the dismiss listener, do nothing.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Throwable ee) {}
			try {
				recorder.release();
			} catch (Throwable ee) {}
			recorder = null;
		}
	}

    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(Build.VERSION.SDK_INT >= 23){
				// On API 23 and later, recording starts only when adHost reports audio permission,
				// so setActivity must have been called first.
				if(adHost.requestAudioPermission()){
					startRecording();
				}
			} else {
				startRecording();
			}
			break;
		case MotionEvent.ACTION_UP:
			stopRecording();
			break;
		case MotionEvent.ACTION_CANCEL:
			stopRecording();
			break;
		default:
			break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the later UP and CANCEL events coming
		// to this view.
		return true;
	}

	static class VolumeHandler extends Handler {
		public void handleMessage(Message msg) {
			volumeImage.setImageResource(volumeIcons[msg.what]);
		}
	}

	public void setActivity(AdHost activity) {
		this.adHost = activity;
	}

    public void setOnFinishedRecordListener(RecordFinishListener listener){
		recordListener = listener;
	}
}
