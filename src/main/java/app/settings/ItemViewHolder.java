package app.settings;

import android.widget.ImageView;
import android.widget.TextView;

// Views of one row in the music list.
public final class ItemViewHolder {
    /**
     * ActionClickListener reads item and iconView from here.
     */
    public AlarmItem item;
    public ImageView deleteView;
    public ImageView expandView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
}
