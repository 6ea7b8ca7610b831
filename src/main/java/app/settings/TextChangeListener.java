/*
 * Only afterTextChanged acts; the other two callbacks return for every mode. Modes 0 and 1 set the
 * music count of AddAlarmActivity's originalAlarm or EdtiGroupActivity's editedGroup, mode 2 sets
 * a CustomAlarm's repeat count, and mode 3 sets a RepeatAlarm's repeat count. Any other mode skips
 * parsing and refreshes MyActivitySelectMusic's list.
 */
package app.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import app.alarm.CustomAlarm;
import interval.RepeatAlarm;

// Copies the number typed into an activity's count field into the edited alarm; the mode picks the activity.
public final class TextChangeListener implements TextWatcher {
    public final int mode;
    public final MyAdActivity activity;

    public TextChangeListener(MyAdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No mode reacts before the change.
        switch (mode) {
            default:
                return;

        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            default:
                return;

        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                AddAlarmActivity activity = (AddAlarmActivity) this.activity;
                try {
                    // Text that does not parse, such as an empty field after every digit is
                    // deleted, throws NumberFormatException and leaves the stored count unchanged.
                    int musicCount = Integer.valueOf(activity.musicNumText.getText().toString());
                    // A typed 0 is stored as 1; any other parsed value is stored as it is.
                    if (musicCount == 0) musicCount = 1;
                    activity.originalAlarm.musicCount = musicCount;
                } catch (Exception e) {
                }
                return;
            }

            case 1: {
                EdtiGroupActivity activity = (EdtiGroupActivity) this.activity;
                try {
                    int musicCount = Integer.valueOf(activity.musicNumText.getText().toString());
                    if (musicCount == 0) musicCount = 1;
                    activity.editedGroup.musicCount = musicCount;
                } catch (Exception e) {
                }
                return;
            }

            case 2: {
                AddCustomActivity activity = (AddCustomActivity) this.activity;
                // Unlike the other count modes, a typed 0 is stored as 0 here; a failed parse or
                // cast leaves the count unchanged.
                try {
                    ((CustomAlarm) activity.originalAlarm).repeatCount = Integer.valueOf(activity.numText.getText().toString());
                } catch (Exception e) {
                }
                return;
            }

            case 3: {
                AddJiangeActivity activity = (AddJiangeActivity) this.activity;
                try {
                    int value = Integer.valueOf(activity.numberText.getText().toString());
                    // The same 0-to-1 rule as modes 0 and 1, applied to the RepeatAlarm's repeat
                    // count.
                    if (value == 0) value = 1;
                    ((RepeatAlarm) activity.originalAlarm).repeatCount = value;
                } catch (Exception e) {
                }
                return;
            }

            // Any text change refreshes the song list with false, whatever was typed.
            default: {
                ((MyActivitySelectMusic) this.activity).refreshList(false);
                return;
            }
        }
    }
}
