/*
 * Reacts to the reward ad's show lifecycle using the state of the RewardLoadListener that created
 * it. Every outcome except opening cancels the loading dialog. A failed show and a granted reward
 * both resume the caller through loader.proceed(). Only a granted reward first stores a timestamp
 * and shows the tag as a long toast.
 */
package ads;

import android.app.Activity;
import android.widget.Toast;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import java.io.File;

/**
 * 激励广告状态监听器：
 * - 广告打开：不额外处理。
 * - 广告关闭：关闭进度弹窗。
 * - 展示失败：关闭弹窗，回调 loader.proceed() 继续流程。
 * - 发放奖励：关闭弹窗，记录当前时间为上次展示激励广告的时间，
 *   提示消息后回调 loader.proceed() 继续流程。
 */
public final class RewardStatusListener extends RewardAdStatusListener {

    public final RewardLoadListener owner;

    public RewardStatusListener(RewardLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onRewardAdOpened() {
    }

    @Override
    public final void onRewardAdClosed() {
        owner.loadingDialog.cancel();
    }

    @Override
    public final void onRewardAdFailedToShow(int errorCode) {
        RewardLoadListener owner2 = this.owner;
        owner2.loadingDialog.cancel();
        owner2.loadingDialog.setFinishListener(null);
        owner2.loader.proceed();
    }

    @Override
    public final void onRewarded(Reward reward) {
        RewardLoadListener owner2 = this.owner;
        owner2.loadingDialog.cancel();
        owner2.loadingDialog.setFinishListener(null);
        owner2.application.getClass();
        // 记录本次展示激励广告的时间
        try {
            // The reward time goes to vtimeFile, apart from the interstitial's itimeFile. Write
            // errors are dropped, so the toast and proceed still run.
            File file = AlarmApplication.vtimeFile();
            file.createNewFile();
            AppUtils.writeTextFile(file, String.valueOf(System.currentTimeMillis()));
        } catch (Exception e2) {
        }
        Toast.makeText((Activity) owner2.activity, owner2.tag, Toast.LENGTH_LONG).show();
        owner2.loader.proceed();
    }

}
