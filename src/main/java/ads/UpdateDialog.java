/*
 * Acts only on the OK button of a two-button dialog, reading owner and data according to type.
 * Type 0 asks a MyCustomApplication to load an interstitial ad for an ActivityHost. Any other type
 * opens a link from a String array through a VIEW intent, started from a ResultHandler's activity.
 * Cancel does nothing.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog.ActivityHost;
import app.storage.ResultHandler;
import app.storage.TwoButtonDialog;

import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * 两按钮对话框：确认时按类型调用应用的加载方法或打开链接，取消时不执行操作。
 */
public final class UpdateDialog extends TwoButtonDialog {

    public final Object owner;
    public final Object data;
    public final int type;

    public UpdateDialog(Object owner, Context context, String message,
                        Object data, int type) {
        super(context, message);
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    private final void onCancelFirstType() {
    }

    private final void onCancelOtherType() {
    }

    @Override
    public final void onCancelClicked() {
        int type2 = type;
    }

    @Override
    public final void onOkClicked() {
        switch (type) {
            case 0: {
                ActivityHost activity = (ActivityHost) data;
                ((MyCustomApplication) owner).loadInterstitialAd(activity, true);
                break;
            }
            default: {
                Context context = ((ResultHandler) owner).activity;
                // The link must sit at index 1, so the array needs at least two elements.
                Uri url = Uri.parse(((String[]) data)[1]);
                context.startActivity(new Intent("android.intent.action.VIEW", url));
                break;
            }
        }
    }

}
