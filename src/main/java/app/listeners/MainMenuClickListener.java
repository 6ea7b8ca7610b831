/*
 * Dispatches taps on the main screen's sound controls by an action code fixed at construction.
 * Each branch works on one of five shared AlarmRepository holders together with that group's
 * button or seek bar: primary goes with the zhuo controls, secondary with yao, tertiary with
 * power, quaternary with click and quinary with full. Branches open a channel popup, step the
 * tertiary click count, start a color picker or sound setting for a result, play an alarm, or open
 * a screen through ThrottledLauncher.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;
import com.ixnelor.android.gzdsq.tools.color.ActivityColorSelect;
import ads.UpdateDialog;
import app.quick.ClickIntervalItem;
import app.settings.AlarmRepository;
import app.storage.ThrottledLauncher;

public final class MainMenuClickListener implements View.OnClickListener {
    private final int action;
    public final MainActivityShow mainActivity;

    public MainMenuClickListener(MainActivityShow context, int arg) {
        this.action = arg;
        this.mainActivity = context;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {

        switch (this.action) {
            // Popup index by holder: quinary 0, quaternary 1, secondary 2, tertiary 3, primary 4.
            // Each popup is constructed with its holder's alarmStream.
            case 6:
                // Codes 2 to 6 open a channel popup with indexes 0 to 4 and anchors the five
                // tongdao buttons. Each popup is seeded with its holder's soundEnabled.
                ChannelMenuPopup popup = new ChannelMenuPopup(this, this.mainActivity, AlarmRepository.primaryHolder.alarmStream, 4);
                View anchor = this.mainActivity.zhuoTongdaoButton;
                popup.togglePopup(anchor);

                return;
            case 14:
                MainActivityShow activity0 = this.mainActivity;
                ThrottledLauncher.launchDebounced(activity0, new Intent(activity0, ActivityScreenTime.class));

                return;
            case 0:
                MyCustomApplication app = (MyCustomApplication) AlarmApplication.instance;
                // Shows the dialog only when canPlayAlarm approves for this activity; otherwise
                // the tap does nothing.
                if (AlarmApplication.canPlayAlarm(this.mainActivity, true)) {
                    String msg0 = this.mainActivity.getResources().getString(R.string.guankanjilishipin);
                    new UpdateDialog(app, this.mainActivity, msg0, this.mainActivity, 0).show();
                }

                return;
            case 15:
                MainActivityShow activity1 = this.mainActivity;
                Intent intent0 = new Intent(activity1, ActivityColorSelect.class);

                intent0.putExtra("SelectedColor", AlarmRepository.quinaryHolder.textColor);
                // Request codes 10005, 10006 and 10007 tell the result handler which color was
                // edited: quinary text, quinary background or primary text. Each picker is passed
                // the current color as SelectedColor.
                ThrottledLauncher.launchForResultDebounced(activity1, intent0, 10005);
                return;
            case 5:
                ChannelMenuPopup popup0 = new ChannelMenuPopup(this, this.mainActivity, AlarmRepository.tertiaryHolder.alarmStream, 3);
                View anchor0 = this.mainActivity.powerTongdaoButton;
                popup0.togglePopup(anchor0);

                return;
            case 2:
                ChannelMenuPopup popup1 = new ChannelMenuPopup(this, this.mainActivity, AlarmRepository.quinaryHolder.alarmStream, 0);
                View anchor1 = this.mainActivity.fullTongdaoButton;
                popup1.togglePopup(anchor1);

                return;
            case 16:
                MainActivityShow activity2 = this.mainActivity;
                Intent intent1 = new Intent(activity2, ActivityColorSelect.class);

                intent1.putExtra("SelectedColor", AlarmRepository.quinaryHolder.bgColor);
                ThrottledLauncher.launchForResultDebounced(activity2, intent1, 10006);
                return;
            // Although it sits mid-switch, default still catches only codes with no case of their
            // own, such as 17, and opens the picker for the primary holder's text color.
            default:
                MainActivityShow activity3 = this.mainActivity;
                Intent intent2 = new Intent(activity3, ActivityColorSelect.class);

                intent2.putExtra("SelectedColor", AlarmRepository.primaryHolder.textColor);
                ThrottledLauncher.launchForResultDebounced(activity3, intent2, 10007);
                return;
            case 3:
                ChannelMenuPopup popup2 = new ChannelMenuPopup(this, this.mainActivity, AlarmRepository.quaternaryHolder.alarmStream, 1);
                View anchor2 = this.mainActivity.clickTongdaoButton;
                popup2.togglePopup(anchor2);

                return;
            case 8:
                MainActivityShow activity4 = this.mainActivity;
                ClickIntervalItem cData1 = AlarmRepository.tertiaryHolder;
                // Lowers the count with a floor of 1: at 1 the tap is ignored, and at 3 it becomes
                // 2, is saved and is shown. If save throws, the in-memory value keeps its new
                // number but the label is not refreshed.
                if (cData1.clickCount > 1) {
                    try {
                        cData1.clickCount--;
                        cData1.save();
                        activity4.powerNumText.setText(String.valueOf(AlarmRepository.tertiaryHolder.clickCount));
                        activity4.updateButtonDescriptions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                // Plays the quaternary holder through the checking path with the normal
                // JingyinType.
                AlarmApplication.instance.playAlarmWithChecks(
                        this.mainActivity,
                        AlarmRepository.quaternaryHolder,
                        CustomApplication.JingyinType.NORMAL,
                        false,
                        true);

                return;
            case 4:
                ChannelMenuPopup popup3 = new ChannelMenuPopup(this, this.mainActivity, AlarmRepository.secondaryHolder.alarmStream, 2);
                View anchor3 = this.mainActivity.yaoTongdaoButton;
                popup3.togglePopup(anchor3);

                return;
            case 11:
                // Codes 9 to 13 each pass a holder, its volume seek bar and a request code from
                // 19002 to 19006, so the result can be matched to that group.
                MainActivityShow.requestSoundSetting(this.mainActivity, AlarmRepository.tertiaryHolder, this.mainActivity.powerVolSeekBar, 19004);

                return;
            case 13:
                MainActivityShow.requestSoundSetting(this.mainActivity, AlarmRepository.quinaryHolder, this.mainActivity.fullVolSeekBar, 19006);

                return;
            case 10:
                MainActivityShow.requestSoundSetting(this.mainActivity, AlarmRepository.secondaryHolder, this.mainActivity.yaoVolSeekBar, 19002);

                return;
            case 9:
                MainActivityShow.requestSoundSetting(this.mainActivity, AlarmRepository.quaternaryHolder, this.mainActivity.clickVolSeekBar, 19005);

                return;
            case 7:
                MainActivityShow activity5 = this.mainActivity;
                ClickIntervalItem cData0 = AlarmRepository.tertiaryHolder;
                // Raises the count with a cap of 9: at 9 the tap is ignored, and at 8 it becomes 9
                // and is saved before the label and button descriptions update.
                if (cData0.clickCount < 9) {
                    try {
                        cData0.clickCount++;
                        cData0.save();
                        activity5.powerNumText.setText(String.valueOf(AlarmRepository.tertiaryHolder.clickCount));
                        activity5.updateButtonDescriptions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 12:
                // As the last case, it leaves the switch without a return.
                MainActivityShow.requestSoundSetting(this.mainActivity, AlarmRepository.primaryHolder, this.mainActivity.zhuoVolSeekBar, 19003);
        }
    }
}
