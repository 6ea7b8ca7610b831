/*
 * Dialog with two seek bars for changing the speed and pitch of the audio file at filePath. The
 * constructor sizes and wires the window and starts both bars at the neutral position. onClick
 * closes the dialog and calls applyTune, which maps the bar positions to factors and, unless both
 * are 1, runs the file through SoundTouch before handing it on. The mode field picks where the
 * result goes: 0 adds a recording entry to ActivitySetMusic's adapter, and any other value stores
 * the path on AddJieriActivity.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import app.alarm.util.AppUtils;
import app.audio.SeekBarLabelListener;
import app.storage.PressFadeListener;
import app.storage.TextHolder;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;

import callbacks.ActionCallback;

import java.io.File;
import java.util.UUID;

import net.surina.soundtouch.SoundTouch;

public final class PlaybackTuneDialog extends Dialog implements View.OnClickListener {
    public final SeekBar speedBar;
    public final TextView speedValue;
    public final String filePath;
    /**
     * Must be an ActionCallback whose target is an ActivitySetMusic for mode 0 or an
     * AddJieriActivity otherwise; applyTune casts it without checks.
     */
    public final TextHolder host;
    public final int mode;

    @Override
    public void cancel() {
        super.cancel();
        // The dim amount is set after super.cancel, to 1.0, where show applies 0.5.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 1.0F;
        getWindow().setAttributes(params);
    }

    public final void applyTune() {
        switch (mode) {
            case 0:
                float speed;//变速
                int speedProgress = speedBar.getProgress();
                // The bar range 0..30 maps piecewise to a factor: above 15 it is (p-10)/5, so 16
                // gives 1.2, 20 gives 2.0 and 30 gives 4.0; exactly 15 gives 1.0; below 15 it is
                // p/16, so 14 gives 0.875 and 0 gives 0.
                if (speedProgress > 15) {
                    speed = (speedProgress - 10) / 5.0F;
                } else if (speedProgress == 15) {
                    speed = 1.0F;
                } else {
                    speed = (float) speedProgress / 16.0F;
                }
                float pitch;//变调
                int pitchProgress = pitchBar.getProgress();
                if (pitchProgress > 15) {
                    pitch = (pitchProgress - 10) / 5.0F;
                } else if (pitchProgress == 15) {
                    pitch = 1.0F;
                } else {
                    pitch = (float) pitchProgress / 16.0F;
                }
                ActionCallback callback = (ActionCallback) host;
                String name = ((ActivitySetMusic) callback.target).getString(R.string.luyin);

				AlarmItem alarmItem = new AlarmItem();
			    alarmItem.name = name;
			    alarmItem.paths.add(filePath);
				alarmItem.playType = MyPlayType.RECORD;

				ActivitySetMusic musicActivity = ((ActivitySetMusic) callback.target);

                // Only when both bars are left at 15 is processing skipped and the unchanged file
                // added as is.
                if (speed == 1 && pitch == 1) {
                    //直接添加了
                    musicActivity.adapter.refresh(alarmItem);
                } else {
                    String dest = AlarmRepository.getTempDir() + "/" + UUID.randomUUID().toString() + ".mp3";
                    try {
                        SoundTouch soundTouch = new SoundTouch();
                        soundTouch.d();
                        // The value given to c is 0.5 + speed/2, so speed 2.0 passes 1.5 and speed
                        // 0.875 passes 0.9375.
                        soundTouch.c(0.5f + speed / 2);
                        float semitone;
                        // Factors above 1 become pitch*3 capped at 12: 1.2 gives 3.6, which the
                        // int cast below truncates to 3, and 4.0 gives 12. Other factors become
                        // -1/pitch floored at -12: 0.5 gives -2, 0.0625 gives -16 clamped to -12,
                        // and exactly 1.0 gives -1.
                        if (pitch > 1) {
                            semitone = pitch * 3;
                            if (semitone > 12)
                                semitone = 12;
                        } else {
                            // A zero factor is replaced by 0.01 to avoid dividing by zero, which
                            // yields -100 and then -12.
                            if (pitch == 0)
                                pitch = 0.01f;
                            semitone = -1f / pitch;
                            if (semitone < -12) {
                                semitone = -12;
                            }
                        }
                        soundTouch.b((int) semitone);
                        // The original is first copied to the temporary dest, then dest and
                        // filePath are passed to a in that order; the entry added afterwards
                        // records filePath, not dest.
                        AppUtils.copyFile(new File(filePath), new File(dest));
                        soundTouch.a(dest, filePath);
						musicActivity.adapter.refresh(alarmItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The temporary copy is removed whether processing succeeded or threw; on
                        // a throw no entry is added.
                        new File(dest).delete();
                    }
                }
                break;
            default:
                // Same speed and pitch mapping as mode 0; here the result is stored as
                // AddJieriActivity.audioPath instead of as a list entry.
                float speed1;//变速
                int speedProgress1 = speedBar.getProgress();
                if (speedProgress1 > 15) {
                    speed1 = (speedProgress1 - 10) / 5.0F;
                } else if (speedProgress1 == 15) {
                    speed1 = 1.0F;
                } else {
                    speed1 = (float) speedProgress1 / 16.0F;
                }
                float pitch1;//变调
                int pitchProgress1 = pitchBar.getProgress();
                if (pitchProgress1 > 15) {
                    pitch1 = (pitchProgress1 - 10) / 5.0F;
                } else if (pitchProgress1 == 15) {
                    pitch1 = 1.0F;
                } else {
                    pitch1 = (float) pitchProgress1 / 16.0F;
                }
                double speed1Double = speed1;
                ActionCallback callback1 = (ActionCallback) host;

                if (speed1Double == 1 && pitch1 == 1) {
                    //直接添加了
                    AddJieriActivity addJieriActivity = (AddJieriActivity) callback1.target;
                    addJieriActivity.audioPath = filePath;
                } else {
                    String dest1 = AlarmRepository.getTempDir() + "/" + UUID.randomUUID().toString() + ".mp3";
                    try {
                        SoundTouch soundTouch1 = new SoundTouch();
                        soundTouch1.d();
                        soundTouch1.c(0.5f + speed1 / 2);
                        float semitone1;
                        if (pitch1 > 1) {
                            semitone1 = pitch1 * 3;
                            if (semitone1 > 12)
                                semitone1 = 12;
                        } else {
                            if (pitch1 == 0)
                                pitch1 = 0.01f;
                            semitone1 = -1f / pitch1;
                            if (semitone1 < -12) {
                                semitone1 = -12;
                            }
                        }
                        soundTouch1.b((int) semitone1);
                        AppUtils.copyFile(new File(filePath), new File(dest1));
                        soundTouch1.a(dest1, filePath);

                        AddJieriActivity addJieriActivity1 = (AddJieriActivity) callback1.target;
                        // audioPath is set only after processing returned; a throw leaves it
                        // unchanged.
                        addJieriActivity1.audioPath = filePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        new File(dest1).delete();
                    }
                }
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5F;
        getWindow().setAttributes(params);
    }

    public final SeekBar pitchBar;
    public final TextView pitchValue;

    public PlaybackTuneDialog(TextHolder host, Activity activity, String musicPath, int mode) {
        super(activity, R.style.dialog_style);
        this.mode = mode;
        this.host = host;
        this.filePath = musicPath;
        setContentView(R.layout.dialog_biansheng);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width times AppUtils.getScreenRatio; height -2 is WRAP_CONTENT.
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * AppUtils.getScreenRatio(activity));
        params.height = -2;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.speedBar = (SeekBar) findViewById(R.id.yusubar);
        this.pitchBar = (SeekBar) findViewById(R.id.yudiaobar);
        this.speedValue = (TextView) findViewById(R.id.yusuvalue);
        this.pitchValue = (TextView) findViewById(R.id.yudiaovalue);
        this.speedBar.setOnSeekBarChangeListener(new SeekBarLabelListener(this, 1));
        this.pitchBar.setOnSeekBarChangeListener(new SeekBarLabelListener(this, 0));
        // Both bars span 0..30 and start at 15, which applyTune reads as factor 1.0.
        this.speedBar.setMax(30);
        this.pitchBar.setMax(30);
        this.speedBar.setProgress(15);
        this.pitchBar.setProgress(15);
        View button = (TextView) findViewById(R.id.okbutton);
        button.setOnClickListener(this);
        button.setOnTouchListener(new PressFadeListener(button));
        // Neither an outside touch nor the back key closes the dialog, so here it closes through
        // the cancel call in onClick.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public final void onClick(View view) {
        // cancel runs before the id check, so any click closes the dialog; applyTune then runs
        // synchronously in the click handler, and only for the OK button.
        this.cancel();
        if (view.getId() == R.id.okbutton) {
            this.applyTune();
        }

    }
}
