/*
 * Handles the main screen's tab bar and toolbar taps once DebouncedClickListener lets a tap
 * through, choosing a branch by an action code fixed at construction. Four codes switch among the
 * daoji, jiange, custom and quick panes. Each shows one pane, hides the other three and recolors
 * the tab icons and labels. The add button branch then reads which list is visible to decide which
 * activity to open. Other codes open the main menu, the settings screen or a music menu popup.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;
import app.storage.DebouncedClickListener;
import app.storage.ThrottledLauncher;

public final class PanelUpdateTask extends DebouncedClickListener {
    /**
     * Codes 2 to 5 all open the main menu, and 8, 9, 0 and default switch tabs. Codes without a
     * case, such as 10, select the custom tab.
     */
    private final int action;
    public final MainActivityShow mainActivity;

    public PanelUpdateTask(MainActivityShow context, int arg) {
        // This is the gap passed to DebouncedClickListener for listeners built with this
        // constructor.
        super(200);
        this.action = arg;
        this.mainActivity = context;
    }

    /**
     * Differs from the two-argument constructor only by passing 500 instead of 200; the boolean is
     * neither stored nor read.
     */
    public PanelUpdateTask(MainActivityShow context, int arg, boolean del) {
        super(500);
        this.action = arg;
        this.mainActivity = context;
    }

    @Override
    public final void onDebouncedClick() {

        switch (this.action) {
            case 7:
                CustomApplication.JingyinType j = AlarmApplication.instance.jingyinType;
                // Builds the popup from the application's current JingyinType. When shown, its
                // top-left corner lands at the anchor's left edge just under the button; an anchor
                // at (0, 120) with height 80 gives (0, 200).
                PopupWindow menu = new MusicMenuPopup(this, mainActivity, j);
                View anchor = this.mainActivity.jingyinButton;
                if (menu.isShowing()) {
                    menu.dismiss();
                } else {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    menu.showAtLocation(anchor,
                            Gravity.TOP | Gravity.START,
                            location[0],
                            location[1] + anchor.getHeight()
                    );
                }
                return;
            case 8:
                MainActivityShow activity2 = this.mainActivity;
                // Refreshes the add button's description even when this tab is already showing.
                // The pane swap below runs only if the daoji list is hidden, so a second tap on
                // the active tab leaves the views untouched.
                activity2.addButton.setContentDescription(activity2.getString(R.string.des_adddaojishialarm));
                if (activity2.daojiListView.getVisibility() != View.VISIBLE) {
                    activity2.addButton.setVisibility(View.VISIBLE);
                    // Makes exactly one of the four panes visible. The others use INVISIBLE rather
                    // than GONE, so they keep their layout space.
                    activity2.daojiListView.setVisibility(View.VISIBLE);
                    activity2.jiangeListView.setVisibility(View.INVISIBLE);
                    activity2.customListView.setVisibility(View.INVISIBLE);
                    activity2.quickRootView.setVisibility(View.INVISIBLE);
                    // Gives the active tab the blue icon drawable and the viewcolor label, and
                    // gives the other three gray icons and black labels.
                    activity2.daojiImage.setBackgroundResource(R.drawable.daojishi_blue);
                    activity2.jiangeImage.setBackgroundResource(R.drawable.jiange_gray);
                    activity2.customImage.setBackgroundResource(R.drawable.naozhong_gray);
                    activity2.kuaiImage.setBackgroundResource(R.drawable.quick_gray);
                    ((TextView) activity2.findViewById(R.id.jiangebutton)).setTextColor(Color.BLACK);
                    ((TextView) activity2.findViewById(R.id.daojishibutton)).setTextColor(activity2.getResources().getColor(R.color.viewcolor));
                    ((TextView) activity2.findViewById(R.id.custombutton)).setTextColor(Color.BLACK);
                    ((TextView) activity2.findViewById(R.id.kuaibutton)).setTextColor(Color.BLACK);
                }
                ;
                return;
            case 2:
                MainActivityShow.showMainMenu(this.mainActivity);
                return;
            case 6:
                MainActivityShow activity1 = this.mainActivity;
                ThrottledLauncher.launchDebounced(activity1, new Intent(activity1, SetActivity.class));
                ;
                return;
            case 3:
                MainActivityShow.showMainMenu(this.mainActivity);
                return;
            case 9:
                MainActivityShow activity3 = this.mainActivity;
                // Mirrors the daoji branch, with the jiange list as the visible pane and the
                // jiange description on the add button.
                activity3.addButton.setContentDescription(activity3.getString(R.string.des_addjiangealarm));
                if (activity3.jiangeListView.getVisibility() != View.VISIBLE) {
                    activity3.addButton.setVisibility(View.VISIBLE);
                    activity3.daojiListView.setVisibility(View.INVISIBLE);
                    activity3.jiangeListView.setVisibility(View.VISIBLE);
                    activity3.customListView.setVisibility(View.INVISIBLE);
                    activity3.quickRootView.setVisibility(View.INVISIBLE);
                    activity3.daojiImage.setBackgroundResource(R.drawable.daojishi_gray);
                    activity3.jiangeImage.setBackgroundResource(R.drawable.jiange_blue);
                    activity3.customImage.setBackgroundResource(R.drawable.naozhong_gray);
                    activity3.kuaiImage.setBackgroundResource(R.drawable.quick_gray);
                    ((TextView) activity3.findViewById(R.id.jiangebutton)).setTextColor(activity3.getResources().getColor(R.color.viewcolor));
                    ((TextView) activity3.findViewById(R.id.daojishibutton)).setTextColor(Color.BLACK);
                    ((TextView) activity3.findViewById(R.id.custombutton)).setTextColor(Color.BLACK);
                    ((TextView) activity3.findViewById(R.id.kuaibutton)).setTextColor(Color.BLACK);
                }
                return;

            case 4:
                MainActivityShow.showMainMenu(this.mainActivity);
                return;
            case 1:
                MainActivityShow activity0 = this.mainActivity;
                // Picks the add activity from whichever list is visible, checked in the order
                // daoji, jiange, custom. Request codes 10002, 10003 and 10004 match the ones the
                // row handlers use. While the quick pane is showing none match, and the tap does
                // nothing.
                if (activity0.daojiListView.getVisibility() == View.VISIBLE) {
                    ThrottledLauncher.launchForResultDebounced(activity0, new Intent(activity0, AddDaojiActivity.class), 10002);
                } else if (activity0.jiangeListView.getVisibility() == View.VISIBLE) {
                    ThrottledLauncher.launchForResultDebounced(activity0, new Intent(activity0, AddJiangeActivity.class), 10003);
                } else if (activity0.customListView.getVisibility() == View.VISIBLE) {
                    ThrottledLauncher.launchForResultDebounced(activity0, new Intent(activity0, AddCustomActivity.class), 10004);
                }
                return;
            case 5:
                MainActivityShow.showMainMenu(this.mainActivity);
                return;
            case 0:
                MainActivityShow activity = this.mainActivity;
                // Unlike the list tabs, the quick tab hides the add button, in line with the add
                // branch doing nothing while this pane shows. It also leaves the button's
                // description unchanged.
                if (activity.quickRootView.getVisibility() != View.VISIBLE) {
                    activity.daojiListView.setVisibility(View.INVISIBLE);
                    activity.jiangeListView.setVisibility(View.INVISIBLE);
                    activity.customListView.setVisibility(View.INVISIBLE);
                    activity.quickRootView.setVisibility(View.VISIBLE);
                    activity.addButton.setVisibility(View.INVISIBLE);
                    activity.daojiImage.setBackgroundResource(R.drawable.daojishi_gray);
                    activity.jiangeImage.setBackgroundResource(R.drawable.jiange_gray);
                    activity.customImage.setBackgroundResource(R.drawable.naozhong_gray);
                    activity.kuaiImage.setBackgroundResource(R.drawable.quick_blue);
                    ((TextView) activity.findViewById(R.id.jiangebutton)).setTextColor(Color.BLACK);
                    ((TextView) activity.findViewById(R.id.daojishibutton)).setTextColor(Color.BLACK);
                    ((TextView) activity.findViewById(R.id.custombutton)).setTextColor(Color.BLACK);
                    ((TextView) activity.findViewById(R.id.kuaibutton)).setTextColor(activity.getResources().getColor(R.color.viewcolor));
                }
                return;
            default:
                MainActivityShow activity4 = this.mainActivity;
                // Reached by any code without a case, this branch shows the custom list and sets
                // the custom description on the add button.
                activity4.addButton.setContentDescription(activity4.getString(R.string.des_addcustomalarm));
                if (activity4.customListView.getVisibility() != View.VISIBLE) {
                    activity4.addButton.setVisibility(View.VISIBLE);
                    activity4.daojiListView.setVisibility(View.INVISIBLE);
                    activity4.jiangeListView.setVisibility(View.INVISIBLE);
                    activity4.customListView.setVisibility(View.VISIBLE);
                    activity4.quickRootView.setVisibility(View.INVISIBLE);
                    activity4.daojiImage.setBackgroundResource(R.drawable.daojishi_gray);
                    activity4.jiangeImage.setBackgroundResource(R.drawable.jiange_gray);
                    activity4.customImage.setBackgroundResource(R.drawable.naozhong_blue);
                    activity4.kuaiImage.setBackgroundResource(R.drawable.quick_gray);
                    ((TextView) activity4.findViewById(R.id.jiangebutton)).setTextColor(Color.BLACK);
                    ((TextView) activity4.findViewById(R.id.daojishibutton)).setTextColor(Color.BLACK);
                    ((TextView) activity4.findViewById(R.id.custombutton)).setTextColor(activity4.getResources().getColor(R.color.viewcolor));
                    ((TextView) activity4.findViewById(R.id.kuaibutton)).setTextColor(Color.BLACK);
                }
                return;

        }
    }
}
