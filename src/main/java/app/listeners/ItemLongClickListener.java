package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ixnelor.android.gzdsq.MainActivityShow;
import app.settings.ListItemHolder;

/**
 * Long-press handler. Every action code behaves the same way: the row's tag must be a
 * ListItemHolder, and it is passed to the item menu.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final int action;
    private final MainActivityShow mainActivity;

    public ItemLongClickListener(MainActivityShow context, int arg) {
        this.action = arg;
        this.mainActivity = context;
    }

    /**
     * Callback method to be invoked when an item in this view has been
     * clicked and held.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need to access
     * the data associated with the selected item.
     *
     * @param parent   The AbsListView where the click happened
     * @param view     The view within the AbsListView that was clicked
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     * @return true if the callback consumed the long click, false otherwise
     */
    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

        switch (this.action) {
            case 0:
                ListItemHolder holder = (ListItemHolder) view.getTag();
                MainActivityShow.showItemMenu(this.mainActivity, holder);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            case 1:
                ListItemHolder holder0 = (ListItemHolder) view.getTag();
                MainActivityShow.showItemMenu(this.mainActivity, holder0);
                return true;
            default:
                ListItemHolder holder1 = (ListItemHolder) view.getTag();
                MainActivityShow.showItemMenu(this.mainActivity, holder1);
                return true;
        }
    }
}
