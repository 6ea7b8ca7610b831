/*
 * Screen that gates a paid action behind a checkbox, runs the payment on a background thread and
 * looks up a remaining-days count to label the action button. A checkbox click toggles the button.
 * A button click starts payment, or shows a dialog offering the app's system settings page when
 * DialogHelper.hasPermission() is false. Both worker threads report back by Message so that every
 * view change runs on the main thread. The payment thread posts to payHandler with what 1 for a
 * result or 2 for an error. The countdown thread posts to a handler built in startCountdown with
 * arg1 11 for success or 12 for failure.
 */
package com.zenvovex.yybs.zhi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvovex.yybs.R;
import com.zenvovex.yybs.pay.PayResult;
import com.zenvovex.yybs.pay.PayTask;
import com.zenvovex.yybs.tool.ConfirmDialog2;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.DialogHelper;

import java.util.Map;

public class AlarmActivity
    extends AlarmLiveListener
    implements View.OnClickListener {
  private CheckBox checkBox;
  private Button actionButton;

  /**
   * Static, so the flag is shared by every instance of this screen. While one lookup thread is in
   * flight, further startCountdown calls return without starting another. The thread clears the
   * flag itself after posting its message.
   */
  private static boolean countdownRunning = false;

  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void onClick(View v) {
    if (v.getId() == R.id.closeTip) {
      // The checkbox is the only gate: the action button is enabled and drawn as active exactly
      // while the box is checked.
      actionButton.setEnabled(checkBox.isChecked());
      if (actionButton.isEnabled()) {
        actionButton.setBackgroundResource(
            R.drawable.custom_mybtn_bg_down
        );
      } else {
        actionButton.setBackgroundResource(
            R.drawable.mybtn_disable
        );
      }
    } else {
      if (v.getId() == R.id.closeAction) {
        // Without the permission no payment is attempted. Confirming the dialog opens this app's
        // details page in system settings, and cancel does nothing.
        if (DialogHelper.hasPermission()) {
          startPay();
        } else {
          new ConfirmDialog2(
              this,
              AlarmActivity.this.getResources().getString(R.string.quanxian),
              AlarmActivity.this.getResources().getString(R.string.calendarpermit)
          ) {
            @Override
            protected void onConfirm() {
              Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
              intent.setData(Uri.parse("package:" + AlarmActivity.this.getPackageName()));
              AlarmActivity.this.startActivity(intent);
            }

            @Override
            protected void onCancel() {
            }
          }.show();
        }
      }
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.alarmactivity_layout);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      Window localWindow = getWindow();
      localWindow.setFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
      );
      localWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      localWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    ImageView closeButton = findViewById(R.id.closeButton);
    closeButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View paramAnonymousView) {
        AlarmActivity.this.finish();
      }
    });
    closeButton.setOnTouchListener(new TouchFeedbackListener(closeButton));


    checkBox = findViewById(R.id.closeTip);
    checkBox.setOnClickListener(this);

    actionButton = findViewById(R.id.closeAction);
    actionButton.setOnClickListener(this);
    // Starts disabled and greyed until the checkbox is ticked, matching the state the checkbox
    // handler would set for an unchecked box.
    actionButton.setEnabled(false);
    actionButton.setBackgroundResource(R.drawable.mybtn_disable);

    // Runs once per creation, but the static flag means it does nothing if an earlier lookup is
    // still running.
    startCountdown();
  }

  /**
   * The no-argument Handler binds to the looper of the thread that creates it. This field is
   * initialised while the activity is constructed on the main thread, so messages from the payment
   * thread are handled there.
   */
  @SuppressLint("HandlerLeak")
  private Handler payHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          @SuppressWarnings("unchecked")
          PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);

          alipayResult.parse();
          String resultStatus = alipayResult.getResultStatus();

          // "9000" is the status of a successful payment
          if (TextUtils.equals(resultStatus, "9000")) {
            String paySuccess = getResources().getString(R.string.paysuccess);
            try {
              DialogHelper.recordPayment(AlarmActivity.this);
              Toast.makeText(AlarmActivity.this, paySuccess, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
              Toast.makeText(AlarmActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // After a recorded success the checkbox and button are disabled, so this screen offers
            // no second payment. This runs even if recordPayment threw and only its message was
            // shown.
            DialogHelper.refreshStatus();
            checkBox.setEnabled(false);
            actionButton.setEnabled(false);
            actionButton.setBackgroundResource(R.drawable.mybtn_disable);
          } else {
            String errorInfo = getResources().getString(R.string.payerror);
            if (msg.obj instanceof String) {
              errorInfo = getResources().getString(R.string.payerror) + ":" + (String) msg.obj;
            }
            Toast.makeText(AlarmActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
          }
          break;

        case 2:
          // Shows the worker's exception text. When arg2 is 1234 the controls are also locked, the
          // same way as after a successful payment.
          Toast.makeText(AlarmActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();

          if (msg.arg2 == 1234) {
            checkBox.setEnabled(false);
            actionButton.setEnabled(false);
            actionButton.setBackgroundResource(R.drawable.mybtn_disable);
          }
          break;
      }
    }
  };

  private void startPay() {
    try {
      // Runs on the UI thread before the worker exists. An exception here reaches the catch below
      // and shows the settings dialog, and no thread is started.
      LogSupport.getOrderInfo(this);

      getResources().getString(R.string.allowpay);

      Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
          Message msg = new Message();
          try {
            // Order on the worker thread: preparePayment, then fetch the order info, then
            // PayTask.pay. An exception from any of the three becomes a what 2 message instead of
            // a result.
            DialogHelper.preparePayment(AlarmActivity.this, AlarmActivity.this);
            String orderInfo = LogSupport.getOrderInfo(AlarmActivity.this);

            Map<String, String> result = PayTask.pay(AlarmActivity.this, orderInfo);

            msg.what = 1;
            msg.obj = result;

            // Views must not be touched from this thread, so the result goes through payHandler to
            // the main thread.
            payHandler.sendMessage(msg);
          } catch (Exception e) {
            msg.what = 2;
            msg.obj = e.getMessage();

            payHandler.sendMessage(msg);
          }
        }
      };

      Thread payThread = new Thread(payRunnable);
      payThread.start();
    } catch (Exception e) {
      // A failure before the thread starts reuses the settings-offer dialog, with the exception
      // message as its text.
      new ConfirmDialog2(
          this,
          getResources().getString(R.string.quanxian),
          e.getMessage()
      ) {
        @Override
        protected void onConfirm() {
          Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.setData(Uri.parse("package:" + AlarmActivity.this.getPackageName()));
          AlarmActivity.this.startActivity(intent);
        }

        @Override
        protected void onCancel() {
        }
      }.show();
    }
  }

  public void startCountdown() {
    if (countdownRunning) {
      return;
    }

    // Created on the calling thread, normally the main thread from onCreate, so the
    // CountdownThread message is delivered where views may be updated.
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {
      public void handleMessage(Message msg) {
        if (msg.arg1 == 11) {
          // The text is the youxiao string, then the day count, then the tian string. For example,
          // a count of "30" puts "30" between the two strings.
          actionButton.setText(
              AlarmActivity.this.getResources().getString(R.string.youxiao) + msg.obj + AlarmActivity.this.getResources().getString(R.string.tian)
          );
        }

        // On failure obj still carries the default "9", because status is assigned only after a
        // successful parse. The controls are locked and the tuidingbao string is shown as a long
        // toast.
        if (msg.arg1 == 12) {
          checkBox.setEnabled(false);
          actionButton.setEnabled(false);
          actionButton.setBackgroundResource(R.drawable.mybtn_disable);
          actionButton.setText(
              AlarmActivity.this.getResources().getString(R.string.youxiao) + msg.obj + AlarmActivity.this.getResources().getString(R.string.tian)
          );

          Toast.makeText(AlarmActivity.this, AlarmActivity.this.getResources().getString(R.string.tuidingbao), Toast.LENGTH_LONG).show();
        }
      }
    };

    countdownRunning = true;
    new CountdownThread(countdownHandler).start();
  }

  private class CountdownThread
      extends Thread {
    private Handler handler;

    public CountdownThread(Handler handler) {
      this.handler = handler;
    }

    /**
     * Sends exactly one message. A result of "30" gives arg1 11 and "30". A null or blank result,
     * or "0", gives arg1 11 and "9". Any exception gives arg1 12 and "9". Only the emptiness test
     * trims, so a padded " 30" makes Integer.valueOf throw and counts as a failure.
     */
    public void run() {
      Message message = new Message();
      message.arg1 = 11;
      String status = "9";
      try {
        String days = DialogHelper.queryValidDays(DialogHelper.validDaysParam);
        if (days == null) {
          days = "9";
        }
        if (days.trim().isEmpty()) {
          days = "9";
        }
        // A zero value keeps the default of "9"
        if (Integer.valueOf(days) != 0) {
          status = days;
        }
      } catch (Exception e) {
        message.arg1 = 12;
      }
      message.obj = status;
      handler.sendMessage(message);
      // Cleared only after the message is queued, so a later startCountdown call can start a fresh
      // lookup.
      countdownRunning = false;
    }
  }
}
