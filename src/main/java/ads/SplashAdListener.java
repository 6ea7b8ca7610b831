/*
 * Drives the splash screen from ad load events. A loaded ad sets the screen's canSkip flag, while
 * a load failure and a dismissed ad both end the same way, with goToMainAndFinish.
 */
package ads;

import com.huawei.hms.ads.splash.SplashView;
import com.ixnelor.android.gzdsq.extend.SplashActivity;

/**
 * 开屏广告加载监听器：加载成功时允许跳过等待，加载失败或广告消失时直接进入主界面。
 */
public final class SplashAdListener extends SplashView.SplashAdLoadListener {

    public final SplashActivity splash;

    public SplashAdListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public final void onAdLoaded() {
        splash.canSkip = true;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        int splashDelayMillis = SplashActivity.SPLASH_DELAY_MILLIS;
        splash.goToMainAndFinish();
    }

    @Override
    public final void onAdDismissed() {
        int splashDelayMillis = SplashActivity.SPLASH_DELAY_MILLIS;
        splash.goToMainAndFinish();
    }

}
