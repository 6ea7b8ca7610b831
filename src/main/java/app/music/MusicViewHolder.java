/*
 * Caches one list row's views and the MusicItem it is currently showing.
 */
package app.music;

import android.widget.RadioButton;
import android.widget.TextView;

public final class MusicViewHolder {

    public MusicItem item;
    public TextView nameView;
    public TextView infoView;
    public RadioButton checkBox;
}
