/*
 * Handles a click according to an action code fixed at construction. Most codes close the host
 * activity, one cancels a picker dialog, one toggles a custom check box, and one opens a music
 * menu popup under a button. Each branch casts the stored target to the type that code expects
 * without checking it, so the code and the target must be paired correctly when the listener is
 * built.
 */
package app.listeners;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.ixnelor.android.gzdsq.HelpActivity;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.ZhengTimeActivity;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.rili.ActivityDate;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;
import com.ixnelor.android.gzdsq.tools.PrivateActivity;
import com.ixnelor.android.gzdsq.tools.SDKXinxiqingdanActivity;
import com.ixnelor.android.gzdsq.tools.SendFilesActivity;
import com.ixnelor.android.gzdsq.tools.XieyiActivity;
import com.ixnelor.android.gzdsq.tools.XinxiqingdanActivity;
import app.settings.PickerDialog;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 9 each have their own case, and any other value
     * takes the default branch, which finishes an XinxiqingdanActivity.
     */
    private final int action;
    /**
     * Typed as KeyEvent.Callback because both Activity and Dialog implement it, so one field can
     * hold either. A target that does not match the action code throws ClassCastException when
     * clicked.
     */
    public final KeyEvent.Callback target;

    public ActionClickListener(KeyEvent.Callback context, int arg) {
        this.action = arg;
        this.target = context;
    }


    @Override
    public final void onClick(View v) {
        switch (this.action) {
            default:
                ((XinxiqingdanActivity) this.target).finish();
                ;
                return;
            case 7:
                ((SDKXinxiqingdanActivity) this.target).finish();
                ;
                return;
            case 4:
                ((ActivityDate) this.target).finish();
                ;
                return;
            case 5:
                MyCheckBox myCheckBox = (MyCheckBox) this.target;
                // Flips the flag first, so the toggle button, description, background and listener
                // below all read the new state; for example, false becomes true and the checked
                // drawable is applied.
                boolean checked = myCheckBox.checked ^= true;
                myCheckBox.toggleButton.setChecked(checked);
                myCheckBox.updateDescription();
                if (myCheckBox.checked) {
                    myCheckBox.setBackgroundResource(myCheckBox.checkedDrawable);
                } else {
                    myCheckBox.setBackgroundResource(myCheckBox.uncheckedDrawable);
                }
                CompoundButton.OnCheckedChangeListener listener = myCheckBox.checkedChangeListener;
                if (listener != null) {
                    // The listener receives null as its button argument, so it must rely on the
                    // boolean alone.
                    listener.onCheckedChanged(null, myCheckBox.checked);
                }
                ;
                return;
            case 2:
                AddDaojiActivity addDaojiActivity2 = (AddDaojiActivity) this.target;
                PopupWindow menu = new MusicMenuPopup(this, addDaojiActivity2);
                View anchor = addDaojiActivity2.findViewById(R.id.didabutton);
                if (menu.isShowing())
                    menu.dismiss();
                else {
                    int[] location = new int[2];
                    // Uses screen coordinates to place the popup's top-left corner at the anchor's
                    // left edge, just below it; an anchor at (40, 300) with height 96 puts the
                    // popup at (40, 396).
                    anchor.getLocationOnScreen(location);
                    menu.showAtLocation(anchor,
                            Gravity.TOP | Gravity.START,
                            location[0],
                            location[1] + anchor.getHeight()
                    );
                }
                ;
                return;
            case 6:
                ((PrivateActivity) this.target).finish();
                ;
                return;
            case 3:
                ((PickerDialog) this.target).cancel();
                ;
                return;
            case 1:
                ((ZhengTimeActivity) this.target).finish();
                ;
                return;
            case 8:
                ((SendFilesActivity) this.target).finish();
                ;
                return;
            case 0:
                ((HelpActivity) this.target).finish();
                ;
                return;
            case 9:
                ((XieyiActivity) this.target).finish();
                ;
                return;
        }

    }
}
