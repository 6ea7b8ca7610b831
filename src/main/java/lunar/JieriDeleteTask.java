package lunar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;

import app.listeners.ActionTask;
import app.storage.ThrottledLauncher;

import widgets.ItemListAdapter;

/**
 * Click handler of the buttons on one row of the holiday list. Mode 0 deletes the row's holiday
 * after a confirmation, and any other mode opens it in the editor.
 */
public final class JieriDeleteTask implements View.OnClickListener {
    public final int mode;
    public final ItemListAdapter adapter;
    public final JieriItemHolder holder;

    public JieriDeleteTask(ItemListAdapter adapter, JieriItemHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = (Activity) this.adapter.context;
        switch (this.mode) {
            case 0:
                // Kind 10 reaches ActionTask's default branch, which removes the entry, deletes
                // its files and rebuilds the holiday map.
                new ActionTask(this, activity, activity.getString(R.string.quedingshanchuxuanzhongma), 10).show();
                return;
            default:
                // The holiday list screen takes the result under request code 1234.
                Intent intent = new Intent(activity, AddJieriActivity.class);
                intent.putExtra("filepath", this.holder.item.filePath);
                ThrottledLauncher.launchForResultDebounced(activity, intent, 1234);
                return;
        }
    }
}
