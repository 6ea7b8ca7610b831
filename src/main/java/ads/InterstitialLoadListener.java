/*
 * Shows an interstitial ad once it has loaded and records when it was shown. The progress dialog
 * passed in is cancelled both on load and on close. The ad held in application.interstitialAd is
 * shown over the given host, which must also be an Activity for the cast. The current time in
 * milliseconds is then written as text to AlarmApplication.itimeFile().
 */
package ads;

import android.app.Activity;

import app.alarm.util.AppUtils;
import app.dialog.ActivityHost;
import app.listeners.AlarmApplication;
import app.storage.ProgressDialog2;

import com.huawei.hms.ads.AdListener;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

import java.io.File;

/**
 * 插屏广告加载监听器：广告加载完成后关闭进度弹窗、显示广告，
 * 并将当前时间记录为上次展示广告的时间。
 */
public final class InterstitialLoadListener extends AdListener {

    public final MyCustomApplication application;
    public final ProgressDialog2 loadingDialog;
    public final ActivityHost activity;

    public InterstitialLoadListener(MyCustomApplication application,
                                    ProgressDialog2 loadingDialog,
                                    ActivityHost activity) {
        this.application = application;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        loadingDialog.cancel();
    }

    @Override
    public final void onAdLoaded() {
        loadingDialog.cancel();
        loadingDialog.setFinishListener(null);
        application.interstitialAd.show((Activity) activity);
        // 记录本次展示广告的时间
        try {
            // Any error while creating or writing the file is swallowed; the ad has already been
            // shown, so only the timestamp is lost.
            File file = AlarmApplication.itimeFile();
            file.createNewFile();
            AppUtils.writeTextFile(file, String.valueOf(System.currentTimeMillis()));
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onAdFailed(int errorCode) {
    }

    @Override
    public final void onAdLeave() {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression() {
    }

}
