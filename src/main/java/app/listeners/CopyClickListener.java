/*
 * Click handler that copies its stored text to the clipboard under the label "text" and shows a
 * short toast of that text followed by a localized suffix. Mode 0 also opens an external group
 * page with ACTION_VIEW when isGoogleChannel() is true; every other mode only copies and shows the
 * toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;

public final class CopyClickListener implements View.OnClickListener {

    public CopyClickListener(Activity owner, String content, int index) {
        mode=index;

        activity = owner;

        text = content;
   }

    @Override
    public final void onClick(View view) {
        Activity host = activity;

        Object value;
        switch(mode) {

        case 0 :
           value = (ClipboardManager)host.getSystemService(Context.CLIPBOARD_SERVICE);

           ((ClipboardManager)value).setPrimaryClip(ClipData.newPlainText("text", text));

           // value is reused here: it held the clipboard manager and now holds the builder for the
           // toast message.
           value = new StringBuilder();

           // The toast shows the copied text immediately followed by the suffix, with no
           // separator.
           Toast.makeText(host, ((StringBuilder)value).append(text).append(host.getString(R.string.yifuzhii)).toString(), 0).show();

           // The page is opened only after the copy and the toast, so the text is already on the
           // clipboard when the viewer opens.
           if (AlarmApplication.instance.isGoogleChannel()) {
              Uri groupUri = Uri.parse("http://www.facebook.com/groups/example-group/");

              host.startActivity(new Intent("android.intent.action.VIEW", groupUri));

           }

            return;

        default :
            // 复制
            value = (ClipboardManager)host.getSystemService(Context.CLIPBOARD_SERVICE);

            ((ClipboardManager)value).setPrimaryClip(ClipData.newPlainText("text", text));

            StringBuilder message = (new StringBuilder()).append(text).append(host.getString(R.string.yifuzhii));

            Toast.makeText(host, message.toString(), 0).show();

            return;

      }

   }

    public final int mode;

    public final Activity activity;

    public final String text;
}
