package lunar;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the holiday list together with the holiday it shows, kept as the row's tag.
 */
public final class JieriItemHolder {
    public TextView nameView;
    public TextView timeView;
    public ImageView editButton;
    public ImageView delButton;
    public JieriConfig item;
}
