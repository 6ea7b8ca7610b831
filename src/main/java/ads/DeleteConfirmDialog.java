/*
 * Routes a confirm dialog's two outcomes by type: type 0 serves the splash screen, and any other
 * value serves the page held by a NavClickListener. Cancel closes the owning page; for a non-zero
 * type it also stops AtTimePlayService and sets AlarmApplication.deskAlarmReady. Confirm always
 * runs AlarmApplication.instance.initApp(true) first, and for type 0 it then starts loading the
 * splash ad.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.listeners.AlarmApplication;
import app.storage.NavClickListener;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.extend.SplashActivity;

import widgets.ConfirmDialog;

/**
 * 确认对话框：
 * type == 0：用于开屏页面，取消时关闭页面，确认时调用 initApp(true) 后加载开屏广告。
 * 其他 type：用于 NavClickListener 所在页面，取消时关闭页面并停止定时播放服务，确认时调用 initApp(true)。
 */
public final class DeleteConfirmDialog extends ConfirmDialog {

    /**
     * owner2 must be a SplashActivity when type is 0 and a NavClickListener otherwise. The casts below
     * depend on this.
     */
    public final Object owner2;
    public final int type;

    public DeleteConfirmDialog(Object owner2, Activity owner, int type) {
        super(owner);
        this.type = type;
        this.owner2 = owner2;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (type) {
            case 0:
                super.onCreate(savedInstanceState);
                break;
            default:
                super.onCreate(savedInstanceState);
                break;
        }
    }

    @Override
    public final void onCancel() {
        switch (type) {
            case 0:
                ((SplashActivity) owner2).finish();
                break;
            default: {
                // The listener's activity is both the page that is finished and the context used
                // to stop the service.
                NavClickListener listItem = (NavClickListener) owner2;
                listItem.activity.finish();
                // The Intent names AtTimePlayService explicitly, so only that service is asked to
                // stop.
                listItem.activity.stopService(
                        new Intent(listItem.activity, AtTimePlayService.class));
                AlarmApplication.deskAlarmReady = true;
                break;
            }
        }
    }

    @Override
    public final void onConfirm() {
        switch (type) {
            case 0: {
                // initApp runs before loadSplashAd, so the app is set up before the splash ad
                // begins loading.
                AlarmApplication.instance.initApp(true);
                int splashDelayMillis2 = SplashActivity.SPLASH_DELAY_MILLIS;
                ((SplashActivity) owner2).loadSplashAd();
                break;
            }
            default:
                AlarmApplication.instance.initApp(true);
                break;
        }
    }

}
