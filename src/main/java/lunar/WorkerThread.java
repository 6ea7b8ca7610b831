/*
 * Runs one background job per thread, chosen by taskType, and reports back through a Handler
 * message or runOnUiThread instead of returning a value. The three untyped fields change meaning
 * with the job. target is the owning activity or, for the update check, the app name. argument is
 * a source Uri, a sound path, the reply Handler or an Intent. data is the zip destination, the
 * version string, or the MediaPlayer once playback starts. Each branch casts these fields without
 * checks, so callers must set them to match the task type before start.
 */
package lunar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;
import com.ixnelor.android.gzdsq.tools.SendFilesActivity;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;
import app.settings.AlarmRepository;
import tasks.DelayedStartTask;
import app.alarm.util.AppUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipOutputStream;

// Runs one background job selected by taskType: copy a picked sound, play a sound,
// check for an update, zip the data files, or play a picked music file.
public final class WorkerThread extends Thread {
  public final int taskType;
  public Object target;
  public Object argument;
  public Object data;

  /**
   * Selects the update check. Before start, the public fields must be assigned: target the app
   * name, data the version and argument the reply Handler.
   */
  public WorkerThread() {
    this.taskType = 2;
  }

  /**
   * Stores the activity as target and the action as argument; data stays null.
   */
  public WorkerThread(MyAdActivity activity, Comparable action, int type) {
    this.taskType = type;
    this.target = activity;
    this.argument = action;
  }

  public WorkerThread(Activity activity, Parcelable uri, Object data, int type) {
    this.taskType = type;
    this.target = activity;
    this.argument = uri;
    this.data = data;
  }

  @Override
  public final void run() {
    switch(this.taskType) {
      case 0: {
        AddJieriActivity activity = (AddJieriActivity)this.target;

        try {
          Uri sourceUri = (Uri)this.argument;
          try (InputStream in = activity.getContentResolver().openInputStream(sourceUri);
               FileOutputStream fout = new FileOutputStream(activity.recordPath)) {
            AppUtils.copyStream(in, fout);
          }
          // Reached only when the copy finishes, so a failed copy leaves audioPath unchanged.
          activity.audioPath = activity.recordPath;
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Posted whether or not the copy worked, so the UI side always gets its follow-up.
        activity.runOnUiThread(new DelayedStartTask(this, 9));
        break;
      }
      case 1: {
        AddJieriActivity activity = (AddJieriActivity)this.target;

        try {
          MediaPlayer player = new MediaPlayer();
          // Kept in the public data field so the player can be reached from outside while this
          // thread is playing.
          this.data = player;
          AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
          // The current volume is saved, playback runs at half the maximum, and the saved volume
          // is restored afterward.
          int previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
          try {
            player.setDataSource((String)this.argument);
            player.prepare();
            player.start();

            // Polls every 10 ms, keeping the thread alive until playback ends.
            while(player.isPlaying()) {
              Thread.sleep(10L);
            }
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // Runs after success or failure, so the player is always freed and the volume restored
            // before the handler is told.
            player.release();
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
          }
          Message message = new Message();
          message.arg1 = 1;
          // arg1 of 1 tells clickHandler that playback is over, whether it played or failed.
          activity.clickHandler.sendMessage(message);
        } catch (Throwable ignored) {
        }
        break;
      }
      case 2: {
        String appName = (String)this.target;
        String ver = (String)this.data;
        String content = null;
        String url = null;
        String[] verContent = {""};

        try {
          content = AppUtils.downloadText("https://updates.example/version/" + appName + "/ver_" + ver + ".txt");
          // The url file holds the link, optionally followed by "####" and extra text. For
          // "a####b", url is "a" and verContent[0] is "b"; any other part count leaves the extra
          // text empty.
          String[] urlContent = AppUtils.downloadText("https://updates.example/version/" + appName + "/url_" + ver + ".txt").split("####");
          url = urlContent[0];
          if (urlContent.length == 2) {
            verContent[0] = urlContent[1];
          }
        } catch (Exception e) {
          // If either download fails, both values are nulled, so the reply carries null rather
          // than partial data.
          url = null;
          content = null;
        }

        Message message = new Message();
        if (content != null) {
          // The reply array holds the version text, then the link, then the extra text.
          message.obj = new String[]{content, url, verContent[0]};
        } else {
          message.obj = null;
        }

        Handler h = (Handler)this.argument;
        h.sendMessage(message);
        AppUtils.stopped = false;
        break;
      }
      case 3: {
        Message message = new Message();
        // 101 goes out first to mark the start; the second message begins as 102 with the Intent
        // attached.
        message.arg1 = 101;
        SendFilesActivity activity = (SendFilesActivity)this.target;
        activity.readyAction.sendMessage(message);
        message = new Message();
        message.arg1 = 102;
        Intent action = (Intent)this.argument;
        message.obj = action;

        File destinationFile = null;
        FileOutputStream fileOutput = null;
        try {
          File[] rootDirs = AlarmRepository.listDataFiles();
          destinationFile = (File)this.data;
          fileOutput = new FileOutputStream(destinationFile);
          BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);
          ZipOutputStream zos = new ZipOutputStream(bufferedOutput);
          File[] files = rootDirs;
          int len = rootDirs.length;

          for(int index = 0; index < len; ++index) {
            File rootDir = files[index];
            // A directory's name becomes the path prefix of its entries; a plain file gets an
            // empty prefix.
            String entryName = rootDir.isDirectory() ? rootDir.getName() : "";
            AppUtils.zipFiles(rootDir, entryName, zos);
          }

          zos.closeEntry();
          // Closing the zip stream also flushes and closes the buffered and file streams beneath
          // it.
          zos.close();
        } catch (Exception e) {
          e.printStackTrace();
          // On failure, the pending reply becomes 103, still carrying the Intent.
          message.arg1 = 103;
          // A partial archive is closed and deleted; if the output stream was never opened, there
          // is nothing to remove.
          if (fileOutput != null) {
            try {
              fileOutput.close();
            } catch (IOException ignored) {
            }
            destinationFile.delete();
          }
        }

        Handler h = activity.readyAction;
        // Sent on both paths: 102 after a complete archive, 103 after a failure.
        h.sendMessage(message);
        break;
      }
      default: {
        // Same playback flow as task 1, except that the source is a content Uri resolved through
        // the activity and the end message goes to its handler h.
        MyActivitySelectMusic activity = (MyActivitySelectMusic)this.target;

        try {
          MediaPlayer player = new MediaPlayer();
          this.data = player;
          AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
          int previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
          try {
            player.setDataSource(activity, (Uri)this.argument);
            player.prepare();
            player.start();

            while(player.isPlaying()) {
              Thread.sleep(10L);
            }
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            player.release();
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
          }
          Message message = new Message();
          message.arg1 = 1;
          activity.h.sendMessage(message);
        } catch (Throwable ignored) {
        }
      }
    }

  }
}
