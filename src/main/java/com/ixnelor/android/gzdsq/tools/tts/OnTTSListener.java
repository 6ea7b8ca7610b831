package com.ixnelor.android.gzdsq.tools.tts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.alarm.util.TtsMessageHandler;
import app.storage.ProgressDialog2;

/**
 * Uses the arg1 scheme of TtsMessageHandler: 101 shows the spinner, 102 passes the text and the
 * output path to onTtsGenerated and 103 shows the failure dialog.
 */
public abstract class OnTTSListener extends MyAdActivity{
	public Handler handler;
	public ProgressDialog2 progressDialog;

	/**
	 * Can be called from any thread once onCreate has created the handler. msg holds the text
	 * and then the output path.
	 */
	public void sendResult(boolean success, String[] msg) {
		Message msgObj = new Message();
		if (success) {
			msgObj.arg1 = 102;
		} else {
			msgObj.arg1 = 103;
		}
		msgObj.obj = msg;

		handler.sendMessage(msgObj);
	}

	public abstract void onTtsGenerated(String text, String path);

	public void showProgress() {
		Message msg = new Message();
		msg.arg1 = 101;
		handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler(new TtsMessageHandler(this));
	}

}
