package runners;

import android.webkit.WebView;

import app.settings.AlarmItem;
import app.settings.MediaImportThread;

import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

/**
 * Work posted to the UI thread. Mode 0 loads a script into a WebView. Modes 1 and 2 add an
 * imported file or item to the ActivitySetMusic list.
 */
public final class JsEvalTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int mode;

    public JsEvalTask(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    public JsEvalTask(Object target, Object value) {
        this(target, value, 2);
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((WebView) target).loadUrl((String) value);
                return;
            case 1: {
                // One imported file, named by the thread's extra.
                MediaImportThread thread = (MediaImportThread) target;
                AlarmItem item = AlarmItem.create((String) thread.extra, (String) value);
                ((ActivitySetMusic) thread.activity).adapter.refresh(item);
                return;
            }
            default:
                ((ActivitySetMusic) ((MediaImportThread) target).activity).adapter.refresh((AlarmItem) value);
        }
    }
}
