/*
 * Popup menu inflated from menu_tongdao with two entries, alarmview and musicview, each given a
 * DialogToggleListener with index 0 or 1 and a PressFadeListener for touch feedback. applySwitch
 * writes a stream flag into the alarm config that belongs to the screen chosen by mode, then
 * refreshes that screen's volume bar and stream label. togglePopup shows the popup under an anchor
 * view or hides it. The listener passed to the constructor is the only link back to the owning
 * screen, so its runtime type must match mode.
 */
package app.listeners;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.settings.AlarmClickListener;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.DialogToggleListener;
import app.settings.GroupEditClickListener;
import app.storage.PressFadeListener;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;

public final class ChannelMenuPopup extends PopupWindow {
    /**
     * Cast in applySwitch to MainMenuClickListener for modes 0 to 4, SettingsClickListener for 5,
     * AlarmClickListener for 6 and GroupEditClickListener otherwise; a mismatch throws
     * ClassCastException.
     */
    public final View.OnClickListener listener;
    public final int mode;

    /**
     * Mode 0 to 4 serve the main screen, 5 the settings screen, 6 the add-alarm screen,
     * and any other value the group-edit screen.
     */
    public ChannelMenuPopup(View.OnClickListener listener, Context context, boolean z, int mode) {
        super();
        View contentView;
        this.mode = mode;

        this.listener = listener;
        contentView = ((LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.menu_tongdao, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it, and the
        // fully transparent background set below lets the layout's own background show.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0));

        View alarmView = contentView.findViewById(R.id.alarmview);
        // The alarm entry is tagged 0 and the music entry 1 for DialogToggleListener.
        alarmView.setOnClickListener(new DialogToggleListener(this, 0));
        alarmView.setOnTouchListener(new PressFadeListener(alarmView));

        View musicView = contentView.findViewById(R.id.musicview);
        musicView.setOnClickListener(new DialogToggleListener(this, 1));
        musicView.setOnTouchListener(new PressFadeListener(musicView));
    }

    /**
     * Sets the alarmStream flag of the config for this popup's screen to on, and refreshes that
     * screen's volume bar range and stream label only when the stored value differed. Every mode
     * except 5 ticks a volume checkbox first, and only modes 0 to 4 call save on the config.
     */
    public final void applySwitch(boolean on) {
        switch (this.mode) {
            default: {
                GroupEditClickListener target = (GroupEditClickListener)this.listener;
                EdtiGroupActivity activity = target.activity;
                // ready is cleared while the checkbox is ticked and then set to true, so code
                // reading ready during setChecked sees false; it ends true whatever it was before.
                activity.ready = false;
                activity.volCheckBox.setChecked(true);
                activity.ready = true;

                AlarmConfig config = activity.editedGroup;
                // Equal flags skip the refresh: on true with alarmStream already true leaves only
                // the ticked checkbox.
                if (config.alarmStream != on) {
                    config.alarmStream = on;
                    activity.syncVolumeBar(on);
                    activity.updateStreamLabel();
                }
                return;
            }
            case 6: {
                AlarmClickListener alarmClickListener = (AlarmClickListener)this.listener;
                AddAlarmActivity alarmclocknewactivity = alarmClickListener.activity;
                // Same pattern with firstLaunch, which also ends true; the flag written here is
                // the one on originalAlarm.
                alarmclocknewactivity.firstLaunch = false;
                alarmclocknewactivity.volCheckBox.setChecked(true);
                alarmclocknewactivity.firstLaunch = true;

                AlarmConfig config = alarmclocknewactivity.originalAlarm;
                if (config.alarmStream != on) {
                    config.alarmStream = on;
                    alarmclocknewactivity.updateVolumeRange(on);
                    alarmclocknewactivity.updateStreamText();
                }
                return;
            }
            case 5: {
                // Compares against the static volstreamEnabled and changes it through
                // setVolstreamEnabled before refreshing the settings screen; no checkbox is
                // touched in this mode.
                if (AlarmRepository.volstreamEnabled != on) {
                    AlarmRepository.setVolstreamEnabled(on);

                    SettingsClickListener setActivityHolder = (SettingsClickListener)this.listener;
                    SetActivity setActivity = setActivityHolder.activity;
                    setActivity.setVolumeRange(on);
                    setActivityHolder.activity.updateStreamLabel(on);
                }
                return;
            }
            case 4: {
                MainMenuClickListener mainMenuClickListener = (MainMenuClickListener)this.listener;
                // The nested try blocks print any exception and fall through to return, so a
                // failure in one step stops the remaining steps without reaching the caller.
                try {
                    MainActivityShow mainactivityshow = mainMenuClickListener.mainActivity;
                    try {
                        mainactivityshow.zhuoVolButton.setChecked(true);
                        // Mode 4 uses primaryHolder with the zhuo widgets.
                        AlarmConfig config = AlarmRepository.primaryHolder;
                        if (config.alarmStream != on) {
                            config.alarmStream = on;
                            // save runs before the seek bar and label refresh, so the new flag
                            // stays stored even if the refresh throws.
                            config.save();
                            mainactivityshow.initVolumeSeekBar(mainactivityshow.zhuoVolSeekBar, on);
                            mainactivityshow.updateStreamLabel(mainactivityshow.zhuoTongdaoButton, AlarmRepository.primaryHolder);

                        }else {
                            return;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                return;
            }
            case 3: {
                MainMenuClickListener mainMenuClickListener = (MainMenuClickListener)this.listener;
                try {
                    MainActivityShow mainactivityshow = mainMenuClickListener.mainActivity;
                    try {
                        mainactivityshow.powerVolButton.setChecked(true);
                        // Mode 3 uses tertiaryHolder with the power widgets.
                        AlarmConfig config = AlarmRepository.tertiaryHolder;
                        if (config.alarmStream != on) {
                            config.alarmStream = on;
                            config.save();
                            mainactivityshow.initVolumeSeekBar(mainactivityshow.powerVolSeekBar, on);
                            mainactivityshow.updateStreamLabel(mainactivityshow.powerTongdaoButton, AlarmRepository.tertiaryHolder);

                        }else {
                            return;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                return;
            }

            case 2: {
                MainMenuClickListener mainMenuClickListener = (MainMenuClickListener)this.listener;
                try {
                    MainActivityShow mainactivityshow = mainMenuClickListener.mainActivity;
                    try {
                        mainactivityshow.yaoVolButton.setChecked(true);
                        // Mode 2 uses secondaryHolder with the yao widgets.
                        AlarmConfig config = AlarmRepository.secondaryHolder;
                        if (config.alarmStream != on) {
                            config.alarmStream = on;
                            config.save();
                            mainactivityshow.initVolumeSeekBar(mainactivityshow.yaoVolSeekBar, on);
                            mainactivityshow.updateStreamLabel(mainactivityshow.yaoTongdaoButton, AlarmRepository.secondaryHolder);

                        }else {
                            return;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                return;
            }
            case 1: {
                MainMenuClickListener mainMenuClickListener = (MainMenuClickListener)this.listener;
                try {
                    MainActivityShow mainactivityshow = mainMenuClickListener.mainActivity;
                    try {
                        mainactivityshow.clickVolButton.setChecked(true);
                        // Mode 1 uses quaternaryHolder with the click widgets.
                        AlarmConfig config = AlarmRepository.quaternaryHolder;
                        if (config.alarmStream != on) {
                            config.alarmStream = on;
                            config.save();
                            mainactivityshow.initVolumeSeekBar(mainactivityshow.clickVolSeekBar, on);
                            mainactivityshow.updateStreamLabel(mainactivityshow.clickTongdaoButton, AlarmRepository.quaternaryHolder);

                        }else {
                            return;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                return;
            }
            case 0: {
                MainMenuClickListener mainMenuClickListener = (MainMenuClickListener)this.listener;
                try {
                    MainActivityShow mainactivityshow = mainMenuClickListener.mainActivity;
                    try {
                        // Mode 0 ticks screenVolButton but refreshes fullVolSeekBar and
                        // fullTongdaoButton, with quinaryHolder as the config.
                        mainactivityshow.screenVolButton.setChecked(true);
                        AlarmConfig config = AlarmRepository.quinaryHolder;
                        if (config.alarmStream != on) {
                            config.alarmStream = on;
                            config.save();
                            mainactivityshow.initVolumeSeekBar(mainactivityshow.fullVolSeekBar, on);
                            mainactivityshow.updateStreamLabel(mainactivityshow.fullTongdaoButton, AlarmRepository.quinaryHolder);

                        }else {
                            return;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                return;
            }

        }
    }

    /**
     * Shows the popup when hidden and dismisses it when showing, so repeated taps on the anchor
     * alternate between the two.
     */
    public final void togglePopup(final View view) {
        if (!this.isShowing()) {

            int[] location = new int[2];
            // Screen coordinates are needed because showAtLocation with START|TOP places the
            // popup's top-left corner at the given screen x and y.
            view.getLocationOnScreen(location);

            final int soundbanyiHeight = view.getHeight();

            {
                // Show the popup just below the anchor view
                int x = location[0];
                int y2 = location[1];
                // An anchor whose top-left is at (100, 400) with height 60 puts the popup at (100,
                // 460), directly under the anchor's bottom edge.
                int y = y2 + soundbanyiHeight;
                this.showAtLocation(view, Gravity.START | Gravity.TOP, x, y);

            }

        }
        else {
            this.dismiss();
        }
    }
}
