/*
 * Waits for a reward ad to load and then shows it. It hands itself to a RewardStatusListener, so
 * the status callbacks reach the same dialog, loader, tag, application and host. A load failure is
 * ignored, which leaves the progress dialog open and the loader not called.
 */
package ads;

import android.app.Activity;

import app.dialog.ActivityHost;
import app.storage.ProgressDialog2;

import callbacks.ActionCallback;

import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * 激励广告加载监听器：广告加载完成后关闭进度弹窗、显示激励广告。
 */
public final class RewardLoadListener extends RewardAdLoadListener {

    public final MyCustomApplication application;
    public final ActivityHost activity;
    public final ProgressDialog2 loadingDialog;
    public final ActionCallback loader;
    public final String tag;

    public RewardLoadListener(MyCustomApplication application,
                              ActivityHost activity,
                              ProgressDialog2 loadingDialog,
                              ActionCallback loader,
                              String tag) {
        this.application = application;
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.loader = loader;
        this.tag = tag;
    }

    @Override
    public final void onRewardAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onRewardedLoaded() {
        // Showing is skipped when the host is destroyed or finishing, or when application.rewardAd
        // reports it is not loaded; in those cases the dialog stays open.
        if (!((Activity) activity).isDestroyed()
                && !((Activity) activity).isFinishing()) {
            MyCustomApplication application2 = application;
            if (application2.rewardAd.isLoaded()) {
                loadingDialog.cancel();
                loadingDialog.setFinishListener(null);
                application2.rewardAd.show((Activity) activity, new RewardStatusListener(this));
            }
        }
    }
}
