/*
 * Click handler that dismisses the music popup, then calls launchDaojiMusic with true when kind is
 * 0 and with false for any other kind.
 */
package countdown;

import android.view.View;

import app.listeners.MusicMenuPopup;

public final class DialogClickListener
implements View.OnClickListener{
	public final int kind;
	public final MusicMenuPopup dialog;

	public DialogClickListener(MusicMenuPopup dialog, int kind){
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view){
		MusicMenuPopup dialog = this.dialog;
		switch(kind){
			case 0:
				dialog.dismiss();
				dialog.launchDaojiMusic(true);
			break;

			default:
				dialog = this.dialog;
				dialog.dismiss();
				dialog.launchDaojiMusic(false);
			break;
		}
	}
}
