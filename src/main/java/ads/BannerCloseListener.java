/*
 * Cleans up the application's banner cache when a banner ad closes. The view stored under bannerId
 * in application.bannerViews is taken out and destroyed, and every other ad event is ignored.
 */
package ads;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.banner.BannerView;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * Banner 广告加载监听器：当广告关闭时从应用缓存中移除对应的 BannerView。
 */
public final class BannerCloseListener extends AdListener {

    public final MyCustomApplication application;
    public final String bannerId;

    public BannerCloseListener(MyCustomApplication application, String bannerId) {
        this.application = application;
        this.bannerId = bannerId;
    }

    @Override
    public final void onAdClosed() {
        // A missing entry gives null, and then nothing is destroyed, so a second close for the
        // same id does no harm.
        BannerView hwBannerView1 = (BannerView) application.bannerViews.remove(bannerId);
        if (hwBannerView1 != null) {
            hwBannerView1.destroy();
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
    public final void onAdLoaded() {
    }

}
