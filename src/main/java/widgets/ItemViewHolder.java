/*
 * Caches a group row's views and the group it currently shows.
 */
package widgets;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder
{
    public TextView nameView;
    public TextView numView;
    public ImageView iconView;
    public CountdownGroupBase group;
}
