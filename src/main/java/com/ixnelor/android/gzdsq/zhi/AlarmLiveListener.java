package com.ixnelor.android.gzdsq.zhi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.ui.LoadingDialog;
import app.ui.MessageHandler;

/**
 * Base of the app's screens: a handler that shows (arg1 101) and hides (arg1 102) the progress
 * dialog through MessageHandler mode 0. Permission results are handled by MyAdActivity.
 */
public abstract class AlarmLiveListener
    extends FragmentActivity {
  protected Handler handler = null;
  public LoadingDialog progressDialog;

  public void dismissProgress() {
    Message msg = new Message();
    msg.arg1 = 102;
    handler.sendMessage(msg);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Handler(new MessageHandler(this, 0));
  }

  public void showProgress() {
    Message msg = new Message();
    msg.arg1 = 101;
    handler.sendMessage(msg);
  }
}
