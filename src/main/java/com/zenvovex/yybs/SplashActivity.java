/*
 * Shows a splash screen that makes sure external storage write access is granted before moving on
 * to NongliActivity. onCreate records a start time and, on API 23 and later, checks or requests
 * the permission. Once the permission is held, scheduleEnter posts navigateToHome on a main-looper
 * handler no earlier than minDelayMillis after that start. A denial either asks again or, when
 * Android will no longer show the prompt, offers a dialog that opens the app's settings page and
 * closes the splash. Every path out calls finish(), so the splash does not stay on the back stack.
 */
package com.zenvovex.yybs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zenvovex.yybs.tool.ConfirmDialog2;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private ViewGroup rootView;
    private ImageView splashImage;
    private boolean isFirstRequest = true;

    public boolean readyToEnter = false;

    /**
     * Minimum time, in milliseconds since startTime, that the splash stays up before scheduleEnter
     * lets navigateToHome run.
     */
    private int minDelayMillis = 100;
    private long startTime = 0;

    /**
     * Bound to the main looper so the delayed navigateToHome runs on the UI thread; onDestroy
     * clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        rootView = (ViewGroup) findViewById(R.id.my_root_view);
        TextView textView = findViewById(R.id.splash_name);
        splashImage = findViewById(R.id.splash_image);
        splashImage.setAlpha(0.5f);

        startTime = System.currentTimeMillis();

        // Below API 23 storage permission is granted at install time, so only checkStorageWritable
        // decides whether entry is scheduled here; if it returns false, nothing is scheduled.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions(true);
        } else if(MyAdActivity.checkStorageWritable(this)) {
            scheduleEnter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending navigateToHome so it cannot start NongliActivity after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on the splash until the permission flow ends.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @TargetApi(23)
    private void checkPermissions(boolean isFirstRequest) {
        List<String> permissions = new ArrayList<String>();

        if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // If the permission is already held, entry waits only for the minimum delay. Otherwise the
        // system prompt answers in onRequestPermissionsResult under request code 1024.
        if (permissions.size() == 0 ) {
            if (this.isFirstRequest) {
                scheduleEnter();
            }
            else {
                scheduleEnter();
            }
        } else {
            String[] permissionsArray = new String[permissions.size()];
            permissions.toArray(permissionsArray);
            requestPermissions(permissionsArray, 1024);
        }
    }

    private void scheduleEnter() {
        long currTime = System.currentTimeMillis();
        long diff = currTime - startTime;
        // Waits only for what remains of minDelayMillis: started 30 ms ago gives a 70 ms delay,
        // and started 150 ms ago gives 0.
        long delay = (diff > minDelayMillis) ? 0 : (minDelayMillis - diff);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToHome();
            }
        }, delay);
    }

    /**
     * Returns true when no entry is PERMISSION_DENIED, which includes an empty array.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A granted result navigates at once, without the minimum-delay wait that scheduleEnter
        // applies.
        if (requestCode == 1024 && allGranted(grantResults)) {
            if (isFirstRequest) {
                navigateToHome();
            } else {
                navigateToHome();
            }
        } else {
            // allowed turns false only when a permission was refused and
            // shouldShowRequestPermissionRationale is false, which Android reports once the user
            // has chosen not to be asked again. In that case the prompt can no longer appear, so
            // the settings dialog is the only way out.
            boolean allowed = true;
            for (int i = 0; i < permissions.length; i++) {
                boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && show == false) {
                    allowed = false;
                }
            }

            if(allowed) {
                // The prompt can still be shown, so ask again; this repeats for as long as the
                // user keeps refusing without blocking further prompts.
                checkPermissions(false);
                return;
            }

            String msg = getResources().getString(R.string.alert_permission_setting);
            if (!isFirstRequest) {
                msg = getResources().getString(R.string.alert_permission_required);
            }

            new ConfirmDialog2(this, getResources().getString(R.string.alert), msg) {
                @Override
                protected void onCancel() {
                    finish();
                }

                @Override
                protected void onConfirm() {
                    // Opens this app's system details page, where the permission can be granted by
                    // hand. The splash finishes either way, so coming back needs a fresh launch.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    finish();
                }
            }.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // readyToEnter becomes true at the end of onResume and false in onPause. So tryEnter runs
        // here only when onResume comes again with no onPause in between.
        if (readyToEnter) {
            tryEnter();
        }
        readyToEnter = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        readyToEnter = false;
    }

    private void tryEnter() {
        if (readyToEnter) {
            MyAdActivity.checkStorageWritable(this);

            Intent intent = new Intent(this, NongliActivity.class);
            startActivity(intent);
            finish();
        } else {
            readyToEnter = true;
        }
    }

    private void navigateToHome() {
        // Enters NongliActivity whatever checkStorageWritable returns, then finishes so that Back
        // from there does not return to the splash.
        MyAdActivity.checkStorageWritable(this);

        Intent intent = new Intent(this, NongliActivity.class);
        startActivity(intent);
        finish();
    }
}
