/*
 * Builds the app's ad features on HMS Ads: interstitial ads, per-container banner ads, reward ads,
 * and a device notice when an activity becomes ready. Each ad path first shows a ProgressDialog2
 * and hands it to the ad's listener, then starts an asynchronous load. Banners are cached in
 * bannerViews by activity class and container id, so repeat bindings for the same pair are
 * skipped. The rewardAd and interstitialAd fields hold only the most recent ad of each kind.
 */
package com.ixnelor.android.gzdsq.extend;

import app.alarm.util.AppUtils;

import android.app.Activity;
import android.os.Build;
import android.widget.LinearLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.RewardAd;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.util.HashMap;

import app.listeners.AlarmApplication;

import app.dialog.ActivityHost;

import ads.BannerCloseListener;
import ads.BannerRef;
import ads.InterstitialLoadListener;
import ads.ItemClickListener;
import ads.LoadErrorClickListener;
import ads.UnsupportedPhoneDialog;
import ads.RewardLoadListener;

import app.storage.ProgressDialog2;

import callbacks.ActionCallback;

public class MyCustomApplication extends AlarmApplication {
    public RewardAd rewardAd;

    public InterstitialAd interstitialAd;
    /**
     * Keyed by activity class name plus "_BANNER_AD_ID_" plus container id; entries are added in
     * bindView and the key is also handed to BannerCloseListener and BannerRef.
     */
    public final HashMap bannerViews = new HashMap<String, BannerView>();


    public final void loadInterstitialAd(ActivityHost context, boolean alam) {
        // Returns before any dialog or ad is created when canPlayAlarm refuses.
        if(!canPlayAlarm((Activity)context, alam)) {
            return;
        }

        ItemClickListener listener=new ItemClickListener(0);
        final ProgressDialog2 dialog2=new ProgressDialog2((Activity)context);
        dialog2.showWithFinish(listener);


//广告id
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId("INTERSTITIAL_AD_ID");
//广告加载参数
        AdParam adParam = new AdParam.Builder().build();
//广告监听器
        interstitialAd.setAdListener(new InterstitialLoadListener(this, dialog2, context));
//广告加载
        interstitialAd.loadAd(adParam);
    }

    @Override
    public final void bindView(ActivityHost ac, LinearLayout container) {
        try {
            // The file's first line is read as a millisecond timestamp; if it is within 60,000 ms
            // of now in either direction, the banner is not reloaded.
            String s= AppUtils.readFirstLine(vtimeBannerFile());
            long l = Long.valueOf(s);
            //1分钟内不刷新
            if (Math.abs(System.currentTimeMillis() - l) <= 1000 * 60)
            {
                return;
            }
        }catch (Exception e){
            // 读取失败时照常加载
        }

        if (!checkPlayAllowed((Activity) ac)) {
            return;
        }


        String key=ac.getClass().getName() + "_BANNER_AD_ID_" + container.getId();
        BannerView bannerView = (BannerView)bannerViews.get(key);

        // A banner already cached for this activity and container is left as it is, and the
        // container is not cleared.
        if (bannerView != null) {


            return;
        }

        // The container is emptied only when a new banner is about to be added.
        container.removeAllViews();
        bannerView = new BannerView((Activity) ac);
        bannerView.setAdListener(new BannerCloseListener(this, key));
//广告id
        bannerView.setAdId("BANNER_AD_ID");
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        container.addView(bannerView);
        bannerViews.put(key, bannerView);
        BannerRef bannerRef=new BannerRef(this, key);
        ((MyAdActivity) ac).bannerEntries.add(bannerRef);


        // 60/2 gives a 30-second refresh interval.
        bannerView.setBannerRefresh(60/2);
//广告加载参数
        AdParam adParam = new AdParam.Builder().build();
//广告加载
        bannerView.loadAd(adParam);
    }

    @Override
    public final void onActivityReady(Activity activity) {
        String manu=Build.MANUFACTURER.toLowerCase();
        // Matching is by substring of the lowercased manufacturer name, so any name containing one
        // of these fragments triggers the dialog.
        if (manu.contains("xiaomi") || manu.contains("oppo") || manu.contains("samsung") || manu.contains("vivo")
                 || manu.contains("smartisan") || manu.contains("lg")  || manu.contains("letv")
                 || manu.contains("zte") || manu.contains("lenovo") || manu.contains("yulong")
                 || manu.contains("sony")) {

            UnsupportedPhoneDialog permissionDialog = new UnsupportedPhoneDialog(activity, (Activity) activity);

            permissionDialog.show();

        }

    }

    @Override
    public final void bindItem(ActivityHost context, ActionCallback callback) {

        // The previous reward ad is destroyed and cleared before a new one replaces it.
        if (rewardAd!=null) {
            rewardAd.destroy();
            rewardAd=null;
        }


        Activity ac=(Activity)context;

        String setttext=ac.getResources().getString(R.string.ganxiedashang);
        LoadErrorClickListener listener=new LoadErrorClickListener(context, callback);
        ProgressDialog2 dialog2=new ProgressDialog2(ac);
        dialog2.showWithFinish(listener);


//广告id
        rewardAd = new RewardAd(ac, "REWARD_AD_ID");
//广告加载参数
        AdParam adParam = new AdParam.Builder().build();
//广告加载
        RewardLoadListener adLoadListener = new RewardLoadListener(this, context, dialog2, callback, setttext);

        rewardAd.loadAd(adParam, adLoadListener);
    }
}
