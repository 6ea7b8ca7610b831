/*
 * Cancels the picker dialog when the back key arrives and returns false, so the key still counts
 * as unhandled and the default dialog handling continues.
 */
package widgets;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.settings.PickerDialog;

public final class DialogKeyListener
implements DialogInterface.OnKeyListener{
	public final PickerDialog dialog;

	public DialogKeyListener(PickerDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface,int keyCode,KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK)
            dialog.cancel();
        return false;
	}
}
