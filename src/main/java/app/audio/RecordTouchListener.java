/*
 * Handles touches on the dialog's record button to give hold-to-record. A press creates a
 * WavRecorder writing to the path taken from pathProvider and starts a VolumeMeterThread. A
 * release or cancel stops both. A take shorter than one second is then deleted; otherwise the
 * dialog is closed and the path is handed back. Every piece of state it uses lives in RecordDialog
 * fields, so a press must come before its matching release.
 */
package app.audio;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;

import java.io.File;

public final class RecordTouchListener implements View.OnTouchListener {
    public final RecordDialog dialog;
    public final View button;

    public RecordTouchListener(RecordDialog dialog, View button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 按下时若没有在录，开始录音
            case MotionEvent.ACTION_DOWN: {
                // The recording flag makes a second press that arrives while a take is running do
                // nothing.
                if (!dialog.recording) {// 判断是否在录音
                    dialog.recording = true;
                    // Half alpha marks the button as held; the release branch sets it back to 1.
                    button.setAlpha(0.5f);

                    // 记下开始时间
                    dialog.startTime = System.currentTimeMillis();

                    // The path is captured once here, so the release branch deletes or returns
                    // this same file.
                    dialog.currentPath = dialog.pathProvider.getText();
                    try {// 创建父目录
                        (new File(dialog.currentPath)).getParentFile().mkdirs();
                        dialog.recorder = new WavRecorder();
                        dialog.recorder.startRecording(dialog.currentPath);// 开始

                        // Mode 2 selects VolumeMeterThread's RecordDialog branch, which polls
                        // dialog.recorder every 100 ms.
                        dialog.meterThread = new VolumeMeterThread(dialog, 2);
                        dialog.meterThread.start();
                    } catch (Throwable ignored) {
                        String errorMessage = dialog.activity.getString(R.string.dakailuyin);

                        // 停止线程
                        if (dialog.meterThread != null) {
                            dialog.meterThread.running = false;
                            dialog.meterThread = null;
                        }
                        // 停止录音
                        if (dialog.recorder != null) {
                            dialog.recorder.stopRecording();
                            dialog.recorder = null;
                        }

                        // 提示失败
                        Toast.makeText(dialog.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        // 删除文件
                        new File(dialog.currentPath).delete();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dialog.recording) {// 是否在录
                    dialog.recording = false;

                    button.setAlpha(1);

                    // started records whether a recorder existed before the fields below are
                    // cleared, because only a real recording is handed back.
                    synchronized (dialog) {
                        boolean started = dialog.recorder != null;
                        // 停止线程
                        if (dialog.meterThread != null) {
                            dialog.meterThread.running = false;
                            dialog.meterThread = null;
                        }
                        // 停止录音
                        if (dialog.recorder != null) {
                            dialog.recorder.stopRecording();
                            dialog.recorder = null;
                        }

                        // Compares against the startTime set on press. For example, a release
                        // after 800 ms deletes the file that stopRecording has just written and
                        // leaves the dialog open. A release at 1000 ms or later with a recorder
                        // closes the dialog and reports the path.
                        if (System.currentTimeMillis() - dialog.startTime < 1000) {
                            Toast.makeText(dialog.getContext(), dialog.activity.getString(R.string.shijiantaiduan),
                                    Toast.LENGTH_SHORT).show();
                            // 删除文件
                            new File(dialog.currentPath).delete();
                        } else if (started) {
                            // The dialog is cancelled before setText, so the path is delivered
                            // after the recording UI has closed.
                            dialog.cancel();
                            if (dialog.pathProvider != null)
                                dialog.pathProvider.setText(dialog.currentPath);
                        }
                    }
                }
                break;
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture,
        // including the up or cancel event that ends the take.
        return true;
    }
}
