/*
 * Keeps a list position for a dialog click, but handling the click changes no state and calls
 * nothing, whatever button or item index arrives.
 */
package ads;

import android.content.DialogInterface;

public final class ItemClickListener implements DialogInterface.OnClickListener {

    public final int position;

    public ItemClickListener(int position) {
        this.position = position;
    }

    private final void onClickFirstType(DialogInterface dialog, int which) {
    }

    private final void onClickOtherType(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 各类型的点击均不执行操作
        int _position = position;
    }

}
