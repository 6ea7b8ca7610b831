package com.zenvovex.yybs.zhi;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.ConfirmDialog2;

public abstract class AlarmLiveListener
    extends FragmentActivity {
  protected Handler handler = null;
  private ProgressDialog progressDialog;

  public void dismissProgress() {
    Message msg = new Message();
    msg.arg1 = 102;
    handler.sendMessage(msg);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler =
        new Handler(new Handler.Callback() {
          public boolean handleMessage(Message message) {
            if (message.arg1 == 101) {
              progressDialog =
                  new ProgressDialog(AlarmLiveListener.this) {
                    public void onBackPressed() {
                      super.onBackPressed();
                    }
                  };

              progressDialog.setProgressStyle(0);
              progressDialog.setMessage(getResources().getString(R.string.sufintdata));
              progressDialog.setIndeterminate(true);
              progressDialog.setCancelable(false);

              progressDialog.show();
            } else if (message.arg1 == 102) {
              if (AlarmLiveListener.this.progressDialog != null) {
                AlarmLiveListener.this.progressDialog.cancel();
              }
            }

            return false;
          }
        });
  }

  public void showProgress() {
    Message msg = new Message();
    msg.arg1 = 101;
    handler.sendMessage(msg);
  }

  private boolean allGranted(int[] grantResults) {
    for (int grantResult : grantResults) {
      if (grantResult == PackageManager.PERMISSION_DENIED) {
        return false;
      }
    }

    return true;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode != 1024 || !allGranted(grantResults)) {
      new ConfirmDialog2(
          this,
          getResources().getString(R.string.quanxian),
          getResources().getString(R.string.calendarpermit)
      ) {
        @Override
        protected void onConfirm() {
          Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.setData(Uri.parse("package:" + AlarmLiveListener.this.getPackageName()));
          AlarmLiveListener.this.startActivity(intent);
        }

        @Override
        protected void onCancel() {
        }
      }.show();
    }
  }
}
