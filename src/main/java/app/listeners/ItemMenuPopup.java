/*
 * Builds the pop-up menu for one alarm row, choosing one of four layouts from the flags and wiring
 * whichever menu entries that layout contains. Entries get a MenuClickListener with codes 0 to 5,
 * or a ToggleClickListener for the hide switch, plus a PressFadeListener for touch feedback. The
 * controller holds the row's item and views, and activity is the main screen; ActionTask and
 * TextInputCallback read both when a delete or rename started from this menu is confirmed.
 */
package app.listeners;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.settings.ListItemHolder;
import app.settings.MenuClickListener;
import app.settings.ToggleClickListener;
import app.storage.PressFadeListener;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;

public final class ItemMenuPopup extends PopupWindow {
    public final ListItemHolder controller;
    public final MainActivityShow activity;

    public ItemMenuPopup(MainActivityShow activity, Context context, boolean isLast, boolean isZhengDir, boolean isFUll, boolean isHidden, boolean isExpanded, ListItemHolder controller) {
        this.activity = activity;
        this.controller = controller;
        // Layout choice: when isFUll is set, isZhengDir picks between the two dir layouts;
        // otherwise isLast picks menu_alarm_del over menu_alarm_deltiaoguo. For example,
        // isFUll=false and isLast=true gives menu_alarm_del.
        View m = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(isFUll ? (isZhengDir ? R.layout.menu_alarm_zheng_dir : R.layout.menu_alarm_dir) : (isLast ? R.layout.menu_alarm_del : R.layout.menu_alarm_deltiaoguo), null);
        setContentView(m);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Sets a fully transparent background drawable; on older Android versions a PopupWindow
        // without a background does not dismiss on outside touches.
        setBackgroundDrawable(new ColorDrawable(0));
        // Each entry is looked up and wired only if the chosen layout contains it, so a missing id
        // is skipped instead of causing an error.
        View delView = m.findViewById(R.id.delview);
        if (delView != null) {
            delView.setOnClickListener(new MenuClickListener(this, 0));
            delView.setOnTouchListener(new PressFadeListener(delView));
        }
        View tiaoguoView = m.findViewById(R.id.tiaoguoview);
        if (tiaoguoView != null) {
            tiaoguoView.setOnClickListener(new MenuClickListener(this, 1));
            tiaoguoView.setOnTouchListener(new PressFadeListener(tiaoguoView));
        }
        View renameView = m.findViewById(R.id.renameview);
        if (renameView != null) {
            renameView.setOnClickListener(new MenuClickListener(this, 2));
            renameView.setOnTouchListener(new PressFadeListener(renameView));
        }
        View hideView = m.findViewById(R.id.hideswitch);
        if (hideView != null) {
            // The text and content description of the hide switch name the action a tap performs:
            // the show wording when the item is hidden, the hide wording otherwise.
            if (isHidden) {
                ((TextView) hideView).setText(context.getString(R.string.xianshikaiguan));
            } else {
                ((TextView) hideView).setText(context.getString(R.string.yincangkaiguan));
            }
            hideView.setOnClickListener(new ToggleClickListener(this, isHidden));
            hideView.setOnTouchListener(new PressFadeListener(hideView));
            hideView.setContentDescription(context.getString(isHidden ? R.string.des_xianshikaiguan : R.string.des_yincangkaiguan));
        }
        View editView = m.findViewById(R.id.editview);
        if (editView != null) {
            editView.setOnClickListener(new MenuClickListener(this, 3));
            editView.setOnTouchListener(new PressFadeListener(editView));
        }
        View zhankaiView = m.findViewById(R.id.zhankaiview);
        if (zhankaiView != null) {
            ((TextView) zhankaiView).setText(context.getString(isExpanded ? R.string.bihe : R.string.zhankai));
            zhankaiView.setOnClickListener(new MenuClickListener(this, 4));
            zhankaiView.setOnTouchListener(new PressFadeListener(zhankaiView));
        }
        View addView = m.findViewById(R.id.addview);
        if (addView != null) {
            addView.setOnClickListener(new MenuClickListener(this, 5));
            addView.setOnTouchListener(new PressFadeListener(addView));
        }
    }
}
