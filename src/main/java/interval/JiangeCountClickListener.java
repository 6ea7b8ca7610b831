/*
 * Handles three controls on the repeat-alarm editing page, chosen by mode: opening the start-time
 * popup, and stepping the repeat count up or down by one. The popup gets this listener as its
 * owner, which is how IntervalMenuClickListener later finds the page. Count changes are written
 * straight into activity.originalAlarm, which must be a RepeatAlarm, and then the number text and
 * both buttons are refreshed.
 */
package interval;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.listeners.MusicMenuPopup;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;

/**
 * 重复闹钟的时间控件点击统一处理：
 * - mode == 0：弹出编辑菜单（clickimagebutton）
 * - mode == 1：增加重复次数（jiabutton2），上限 999999
 * - 其他 mode：减少重复次数（jianbutton2），下限 1
 */
public final class JiangeCountClickListener implements View.OnClickListener {

    public final int mode;
    public final AddJiangeActivity activity;

    public JiangeCountClickListener(AddJiangeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddJiangeActivity activity = this.activity;
        switch (mode) {
            case 0: {
                PopupWindow popupWindow = new MusicMenuPopup(this, activity);
                View anchor = activity.findViewById(R.id.clickimagebutton);
                if (!popupWindow.isShowing()) {
                    int[] offset = new int[2];
                    anchor.getLocationOnScreen(offset);
                    // The popup's top-left corner goes at the anchor's left edge, just below its
                    // bottom. For example, an anchor at screen y 400 that is 120 px high puts the
                    // popup at y 520.
                    int anchorTop = offset[1] + anchor.getHeight();
                    popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP,
                            offset[0], anchorTop);
                } else {
                    popupWindow.dismiss();
                }
                break;
            }
            case 1: {
                int i3 = AddJiangeActivity.DEFAULT_VALUE;
                RepeatAlarm alarm = (RepeatAlarm) activity.originalAlarm;
                // alarm and alarm2 are the same object, so the text shows the incremented value.
                // At 999999 a click changes nothing.
                if (alarm.repeatCount < 999999) {
                    RepeatAlarm alarm2 = (RepeatAlarm) activity.originalAlarm;
                    alarm2.repeatCount++;
                    activity.numberText.setText(String.valueOf(alarm.repeatCount));
                    activity.setRepeatDescriptions(
                            activity.findViewById(R.id.jianbutton2),
                            activity.findViewById(R.id.jiabutton2),
                            ((RepeatAlarm) activity.originalAlarm).repeatCount);
                }
                break;
            }
            default: {
                int i4 = AddJiangeActivity.DEFAULT_VALUE;
                RepeatAlarm alarm3 = (RepeatAlarm) activity.originalAlarm;
                // Stops at 1, so a count of 1 stays 1 and the count never reaches 0.
                if (alarm3.repeatCount > 1) {
                    RepeatAlarm alarm4 = (RepeatAlarm) activity.originalAlarm;
                    alarm4.repeatCount--;
                    activity.numberText.setText(String.valueOf(alarm3.repeatCount));
                    activity.setRepeatDescriptions(
                            activity.findViewById(R.id.jianbutton2),
                            activity.findViewById(R.id.jiabutton2),
                            ((RepeatAlarm) activity.originalAlarm).repeatCount);
                }
                break;
            }
        }
    }
}
