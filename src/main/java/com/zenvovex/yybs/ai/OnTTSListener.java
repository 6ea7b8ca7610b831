package com.zenvovex.yybs.ai;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.InfoDialog;
import com.zenvovex.yybs.unit.MyAdActivity;

/**
 * Uses the same arg1 scheme as OnASRListener: 101 shows the spinner, 102 passes the text to
 * onTtsSuccess and 103 shows the failure dialog.
 */
public abstract class OnTTSListener extends MyAdActivity{
	protected Handler handler;
	private ProgressDialog progressDialog;

	/**
	 * Can be called from any thread once onCreate has created the handler.
	 */
	public void sendResult(boolean success, String msg) {
		Message msgObj = new Message();
		if (success) {
			msgObj.arg1 = 102;
		} else {
			msgObj.arg1 = 103;
		}
		msgObj.obj = msg;

		handler.sendMessage(msgObj);
	}

	public abstract void onTtsSuccess(String text);

	public void showProgress() {
		Message msg = new Message();
		msg.arg1 = 101;
		handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == 101) {
					progressDialog = new ProgressDialog(OnTTSListener.this) {
						@Override
						public void onBackPressed() {
							super.onBackPressed();
						}
					};
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.synthesize));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else if (msg.arg1 == 102){
					// Runs on the handler's thread before the spinner is cancelled.
					onTtsSuccess((String)msg.obj);
					if (progressDialog != null) {
						progressDialog.cancel();
					}
				} else if (msg.arg1 == 103) {
					if (progressDialog != null) {
						progressDialog.cancel();
					}

					InfoDialog dialog = new InfoDialog(OnTTSListener.this, getResources().getString(R.string.alert),
							getResources().getString(R.string.sorry_tts_failed)) {
						@Override
						protected void onCancel() {}
					};
					dialog.show();
				}
				// Returning false lets Handler.handleMessage run as well, which does nothing by
				// default.
				return false;
			}
		});
	}

}
