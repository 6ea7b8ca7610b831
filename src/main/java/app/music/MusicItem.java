/*
 * One track's title, duration in milliseconds, byte size and Uri.
 */
package app.music;

import android.net.Uri;

public final class MusicItem {

    public String title = "music";
    public int duration;
    public long size;
    public Uri uri;
}
