package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;

/**
 * Row click handler: action 0 opens the daoji editor, 1 the jiange editor, and any other code the
 * custom editor, each with its own adapter.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final int action;
    private final MainActivityShow mainActivity;

    public ItemClickListener(MainActivityShow context, int arg) {
        this.action = arg;
        this.mainActivity = context;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        switch (this.action) {
            case 0:
                MainActivityShow activity2 = this.mainActivity;
                // Request codes 10002, 10003 and 10004 are shared with the add button in
                // PanelUpdateTask and with the row handlers; keep them matched to their editor
                // classes.
                MainActivityShow.startItemActivity(activity2, view, activity2.daojiAdapter, AddDaojiActivity.class, 10002);
                return;
            case 1:
                MainActivityShow activity3 = this.mainActivity;
                MainActivityShow.startItemActivity(activity3, view, activity3.jiangeAdapter, AddJiangeActivity.class, 10003);
                return;

            default:
                MainActivityShow activity = this.mainActivity;
                MainActivityShow.startItemActivity(activity, view, activity.customAdapter, AddCustomActivity.class, 10004);
                return;
        }
    }
}
