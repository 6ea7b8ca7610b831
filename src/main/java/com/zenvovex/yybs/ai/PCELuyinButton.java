/*
 * Hold-to-talk recorder like LuyinButton, but built on PcmRecorder and always writing to the same
 * asr.pcm file in the record directory. A press that passes the AdHost audio check starts the
 * recorder and a thread that polls its amplitude every 100 ms. The thread picks one of four
 * microphone icons shown in a full-screen dialog. Release or cancel stops everything: a press held
 * at least 400 ms hands the fixed path to the listener, and a shorter one only shows a toast. The
 * pressed flag keeps an UP or CANCEL from stopping anything when the DOWN did not start a
 * recording.
 */
package com.zenvovex.yybs.ai;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.unit.AdHost;
import com.zenvovex.yybs.unit.DialogHelper;

import java.io.File;

public class PCELuyinButton extends ImageView  {
	/**
	 * An instance field here, and VolumeHandler is an inner class, so each button updates only its
	 * own dialog icon.
	 */
	private ImageView volumeImage;
	private static int[] volumeIcons = {R.drawable.microphone1, R.drawable.microphone2, R.drawable.microphone3, R.drawable.microphone4};

	private boolean recording = false;
	private PcmRecorder recorder;
	private Dialog dialog;
	private Vibrator vibrator;
	private Handler volumeHandler;
	private AdHost adHost;

	private long recordStartTime;

	private RecordFinishListener recordListener;
	private AmplitudeThread amplitudeThread;

	/**
	 * The same path serves every instance and every recording.
	 */
	private static final String recordPath = DialogHelper.getRecordDir()+"asr.pcm";

	private boolean pressed = false;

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
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Reading the field once into a local stops releaseRecorder, which nulls it from
				// another thread, from leaving a null between the check and the call.
				PcmRecorder currentRecorder = recorder;
				if(currentRecorder == null || !running) {
					break;
				}

				// getAmplitude is compared with 26, 32 and 38 directly, with no logarithm applied
				// here. For example, 30.0 gives level 1, and 0 skips the update.
				double amplitude = currentRecorder.getAmplitude();
				if (amplitude != 0) {
					if(amplitude < 26.0){
						volumeHandler.sendEmptyMessage(0);
					} else if(amplitude < 32.0){
						volumeHandler.sendEmptyMessage(1);
					} else if (amplitude < 38.0){
						volumeHandler.sendEmptyMessage(2);
					} else {
						volumeHandler.sendEmptyMessage(3);
					}
				}
			}
		}
	}

	public PCELuyinButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public PCELuyinButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PCELuyinButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		volumeHandler = new VolumeHandler();
		vibrator = (Vibrator) (getContext().getSystemService(Context.VIBRATOR_SERVICE));
	}


    private void showRecordError(String err) {
		releaseRecorder();
		dialog.dismiss();

		recording = false;
	}

    private synchronized void stopRecording() {
		if (recording) {
			// releaseRecorder also runs from the dismiss listener; whichever call comes second
			// finds the fields null and does nothing.
			dialog.dismiss();
			releaseRecorder();

			// A press under 400 ms counts as too short: it shows a toast only, leaves the file in
			// place and does not call the listener.
			if ( (System.currentTimeMillis() - recordStartTime) < 400) {
				Toast.makeText(getContext(), getResources().getString(R.string.short_record), Toast.LENGTH_SHORT).show();

				recording = false;
				return;
			}

			if(recordListener != null){
				recordListener.onRecordFinished(recordPath);
			}

			try {
				vibrator.vibrate(100);
				Thread.sleep(100);
			}catch (Exception ex){}

			recording = false;
		}
	}
    
	private void startRecording() {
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

		dialog.setContentView(volumeImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setOnDismissListener(dismissListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		boolean bSuccess = prepareRecorder();
		if (bSuccess) {
			dialog.show();
		}
	}

	private boolean prepareRecorder() {
		// Everything, directory creation included, is inside the try, so any failure goes to
		// showRecordError and the dialog is never shown.
		try {
			String filePath = recordPath;
			File dir = new File(filePath).getParentFile();
			dir.mkdirs();

			recorder = new PcmRecorder();
			recorder.start(filePath);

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

		if (recorder != null) {
			recorder.stop();
			recorder = null;
		}
	}
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Gives a short buzz on every touch down, before the permission check; startRecording
			// vibrates again if it goes ahead.
			try {
				vibrator.vibrate(100);
			}catch(Exception ee){}
			if(Build.VERSION.SDK_INT >= 23){
				if(adHost.requestAudioPermission()){
					// pressed is set whenever startRecording is reached, whether or not the
					// recorder itself starts.
					pressed = true;
					startRecording();
				}
			} else {
				pressed = true;
				startRecording();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Stops only a press that got past the permission check, then clears the flag for the
			// next touch.
			if(pressed) {
				stopRecording();
			}
			pressed = false;
			break;
		}
		return true;
	}

	class VolumeHandler extends Handler {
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
