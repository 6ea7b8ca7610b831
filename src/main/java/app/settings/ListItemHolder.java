/*
 * Holds the views and the bound AlarmConfig of one alarm-list row; updateSkipLabel derives the
 * skip label from the entry's times list.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;

// Views of one row in the alarm list.
public final class ListItemHolder {
    public View leftView;
    public MyCheckBox checkBox;
    public TextView countView;
    public TextView subtitleView;
    public ListView listView;
    public View rowView;
    public TextView statusView;
    public AlarmConfig item;
    public View rightView;
    public TextView labelView;
    public TextView skipLabel;
    public TextView timeView;

    public final void updateSkipLabel(Context context) {
        AlarmConfig config = this.item;
        // Runs before times is read, so the count is taken after the entry refreshes it.
        config.updateCounts();
        int count = config.times.size();
        // Three skipped times give the label string followed by "(3)"; zero gives an empty string,
        // which hides the text.
        String text = (count != 0) ? (context.getString(R.string.tiaoguo) + "(" + count + ")") : "";
        // setText is skipped when the text is unchanged.
        if (!skipLabel.getText().equals(text)) {
            skipLabel.setText(text);
        }
    }
}
