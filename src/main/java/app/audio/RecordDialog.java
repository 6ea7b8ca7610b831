/*
 * Hold-to-record dialog. It lays itself out wrap-sized and centred on a transparent background and
 * attaches a RecordTouchListener to its record button. It holds the recorder, the volume meter
 * thread and the state fields that the listener changes on press and release. The target path is
 * read from pathProvider when recording starts, and the finished path is written back to it.
 * handler is built with mode 6 and receives the levels 0 to 3 from VolumeMeterThread's default
 * branch.
 */
package app.audio;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.listeners.UiMessageHandler;
import app.storage.TextHolder;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

public final class RecordDialog extends Dialog {
    public final MyAdActivity activity;

    public final UiMessageHandler handler;
    public final ImageView imageView;

    /**
     * Set by RecordTouchListener on press and set back to null on release; VolumeMeterThread reads
     * recorder on each tick and ends once it is null.
     */
    public WavRecorder recorder;
    public VolumeMeterThread meterThread;

    /** 开始录音时间，用于判断录音是否太短 */
    public long startTime;
    /** 是否正在录制音频 */
    public boolean recording = false;

    /** 开始录音时保存的当前录音文件路径 */
    public String currentPath = null;
    /** 提供录音文件路径并接收录音结果 */
    public final TextHolder pathProvider;

    public RecordDialog(MyAdActivity activity, TextHolder pathProvider) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        this.pathProvider = pathProvider;

        // 设置布局
        setContentView(R.layout.dialog_luyin);
        Window window = this.getWindow();
        WindowManager.LayoutParams la = window.getAttributes();
        activity.getResources().getDisplayMetrics();
        la.width = WindowManager.LayoutParams.WRAP_CONTENT;
        la.height = WindowManager.LayoutParams.WRAP_CONTENT;
        la.gravity = Gravity.CENTER;
        window.setAttributes(la);
        // 设置Dialog外部的背景色
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // imageView, the record button and handler come from the dialog_luyin layout set just
        // above, so setContentView must run before these lookups.
        imageView = (ImageView) this.findViewById(R.id.imageview);
        View recordButton = findViewById(R.id.luyinbutton);
        // 按住录音，松开结束
        recordButton.setOnTouchListener(new RecordTouchListener(this, recordButton));

        // Mode 6 is the value this dialog passes to UiMessageHandler; volume levels arrive here
        // through sendEmptyMessage calls from the meter thread.
        handler = new UiMessageHandler(this, 6);
        // 区域外点击消失
        setCanceledOnTouchOutside(true);
        // 点返回键消失
        setCancelable(true);
    }

    public void setOnFinishedRecordListener(TextHolder pathProvider) {

    }

    /**
     * Four drawables, one for each of the levels 0 to 3 that VolumeMeterThread sends to handler.
     */
    public final int[] micIcons = {R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5};
}
