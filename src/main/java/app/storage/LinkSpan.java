/*
 * A clickable text span that opens one of two activities, picked by mode, from the context of its
 * owning dialog.
 */
package app.storage;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixnelor.android.gzdsq.tools.PrivateActivity;
import com.ixnelor.android.gzdsq.tools.XieyiActivity;
import widgets.ConfirmDialog;

public final class LinkSpan extends ClickableSpan {

    /**
     * Any int is accepted; values outside 0 to 2 fall to the default branch.
     */
    public final int mode;
    public final ConfirmDialog owner;

    public LinkSpan(ConfirmDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        // Modes 0 and 2 open XieyiActivity; 1 and every other value open PrivateActivity.
        switch (mode) {
            case 0:
                // Both the Intent and the launch use the dialog's context, so they start from
                // whatever context the dialog was built with.
                owner.getContext().startActivity(new Intent(owner.getContext(), XieyiActivity.class));
                return;
            case 1:
                owner.getContext().startActivity(new Intent(owner.getContext(), PrivateActivity.class));
                return;
            case 2:
                owner.getContext().startActivity(new Intent(owner.getContext(), XieyiActivity.class));
                return;
            default:
                owner.getContext().startActivity(new Intent(owner.getContext(), PrivateActivity.class));
                return;
        }
    }
}
