/*
 * Runnable that, for kind 0, has the import thread's activity, cast to AddDaojiActivity, update
 * its music text; for any other kind it cancels the thread's progress dialog.
 */
package countdown;

import app.settings.MediaImportThread;

import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;

public final class DialogTask
implements Runnable{
	public final int kind;
	public final MediaImportThread dialog;

	public DialogTask(MediaImportThread dialog, int kind){
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public final void run(){
		MediaImportThread dialog = this.dialog;
		switch(kind){
			case 0:
				((AddDaojiActivity)dialog.activity).updateMusicText();
			break;

			default:
				dialog.progressDialog.cancel();
			break;
		}
	}
}
