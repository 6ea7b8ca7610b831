/*
 * Click handler whose every mode branch does nothing, so any view it is set on responds to clicks
 * with no action; mode is only stored.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public final int mode;

    public NoOpClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 2:
                break;
            case 1:
                break;
            case 0:
                break;
            default:
                break;
        }
    }
}
