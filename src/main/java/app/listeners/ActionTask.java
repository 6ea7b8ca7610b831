/*
 * Runs the confirmed action of a two-button dialog, choosing it by kind and casting target to the
 * object that kind works on: an item popup, a settings listener, a screen, a list listener or a
 * holiday delete task. OK deletes alarms or holiday entries and refreshes their lists, removes or
 * moves the time id file, starts the file-sending screen, opens the system settings page for the
 * app, or saves alarms on a background thread. Cancel does work only for kinds 5, 6 and 8, which
 * leave their screen; 6 and 8 also clear the temp directory. If kind and the target's type don't
 * match, a ClassCastException is thrown when a button is pressed, not when the dialog is built.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.alarm.util.AppUtils;
import app.settings.ActionClickListener;
import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import app.settings.SaveAlarmThread;
import app.storage.ProgressDialog2;
import app.storage.ThrottledLauncher;
import app.storage.TwoButtonDialog;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.tools.SendFilesActivity;
import countdown.CountdownTimer;
import lunar.HolidayCalendar;
import lunar.JieriClickListener;
import lunar.JieriConfig;
import lunar.JieriDeleteTask;
import widgets.ItemListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public final class ActionTask extends TwoButtonDialog {

    /**
     * Object the chosen action works on; its runtime type must match kind, because onOkClicked and
     * onCancelClicked cast it without checking.
     */
    public final Object target;
    /**
     * Selects the action: 0 to 9 each have their own case, and any other value, negative ones
     * included, runs the holiday-deletion default branch.
     */
    public final int kind;

    /**
     * Shortcut for kind 4: the target is the Activity whose app settings page OK opens; cancel
     * does nothing for this kind.
     */
    public ActionTask(Context context, String msg, Activity target) {
        super(context, msg);
        this.kind = 4;
        this.target = target;
    }

    /**
     * General form: the caller picks kind and must pass a target of the type that kind casts to.
     */
    public ActionTask(Object target, Context context, String msg, int kind) {
        super(context, msg);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onOkClicked() {
        switch (kind) {
            case 0: {
                // Kind 0: deletes the alarm behind the popup's list row, then reloads from
                // AlarmRepository only the list that is currently visible, so lists that are
                // hidden are not refreshed here.
                ItemMenuPopup p = (ItemMenuPopup) target;
                p.controller.item.delete();
                MainActivityShow m = p.activity;
                if (m.daojiListView.getVisibility() == View.VISIBLE) {
                    m.daojiAdapter.setItems(AlarmRepository.loadPendingAlarms());
                    m.daojiAdapter.notifyDataSetChanged();
                } else if (m.jiangeListView.getVisibility() == View.VISIBLE) {
                    m.jiangeAdapter.setItems(AlarmRepository.loadRepeatingAlarms());
                    m.jiangeAdapter.notifyDataSetChanged();
                } else if (m.customListView.getVisibility() == View.VISIBLE) {
                    m.customAdapter.setItems(AlarmRepository.loadFolderAlarms());
                    m.customAdapter.notifyDataSetChanged();
                }
                // Runs after the visible list has been reloaded and asks the application to choose
                // the next alarm, passing 0.
                AlarmApplication.instance.chooseNextAlarm(0);
                // Reads the item again after delete(); the extra open-or-close message goes out
                // only when that item is an enabled CountdownTimer.
                AlarmConfig item = p.controller.item;
                if (item instanceof CountdownTimer && item.isEnabled()) {
                    AlarmApplication.instance.sendOpenOrClose(true);
                }
                return;
            }
            case 1: {
                // Kind 1: removes the time id file and redraws the VIP views of the settings
                // screen that owns the listener.
                AppUtils.getTimeIdFile().delete();
                int flag = SetActivity.DEFAULT_FLAG;
                ((SettingsClickListener) target).activity.updateVipViews();
                return;
            }
            case 2: {
                // Kind 2: moves the time id file to the zhuxiao path; the delete that follows only
                // has an effect if renameTo failed and left the file in place, since a successful
                // rename leaves nothing at the old path.
                AppUtils.getTimeIdFile().renameTo(AppUtils.getZhuxiaoFile());
                AppUtils.getTimeIdFile().delete();
                int flag = SetActivity.DEFAULT_FLAG;
                ((SettingsClickListener) target).activity.updateVipViews();
                return;
            }
            case 3: {
                // Kind 3: builds a zip path from getTempDir(), the local time formatted as
                // yyyyMMdd-HHmmss, and .zip, joined with no separator added. No file is created
                // here; only the path and needzip=true are passed to SendFilesActivity.
                StringBuilder sb = new StringBuilder();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                sb.append(AlarmRepository.getTempDir());
                sb.append(simpleDateFormat.format(new Date()));
                sb.append(".zip");
                File file = new File(sb.toString());
                SettingsClickListener holder = ((SettingsClickListener) target);
                Intent intent = new Intent(holder.activity, SendFilesActivity.class);
                intent.putExtra("filepath", file.getAbsolutePath());
                intent.putExtra("needzip", true);
                ThrottledLauncher.launchDebounced(holder.activity, intent);
                return;
            }
            case 4: {
                // Kind 4: opens the system app-details page; the data URI has the form
                // package:<name>, using the target activity's own package name.
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Activity activity = (Activity) target;
                intent2.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent2);
                break;
            }
            case 5: {
                ActivitySetMusic music = (ActivitySetMusic) target;
                // Kind 5: copies the adapter's current items into the static musicItems array
                // before deleteUnusedFiles runs, then finishes with result -1, which equals
                // Activity.RESULT_OK.
                ActivitySetMusic.musicItems = (AlarmItem[]) music.adapter.items.toArray(new AlarmItem[0]);
                ActivitySetMusic.deleteUnusedFiles();
                music.setResult(-1);
                music.finish();
                break;
            }
            case 6: {
                int defaultFlag = AddAlarmActivity.DEFAULT_FLAG;
                AddAlarmActivity activity = (AddAlarmActivity) target;
                // Kind 6: shows a progress dialog and hands it to a SaveAlarmThread with mode 0,
                // so the save runs on a new thread while the dialog is shown.
                ProgressDialog2 dialog = new ProgressDialog2(activity);
                dialog.show();
                new SaveAlarmThread(activity, dialog, 0).start();
                break;
            }
            case 7: {
                ActionClickListener listener = (ActionClickListener) target;
                // Kind 7: removes the row's item from the host adapter's list and redraws the
                // list; no storage call is made here.
                listener.host.items.remove(listener.holder.item);
                listener.host.notifyDataSetChanged();
                return;
            }
            case 8: {
                int groupFlag = EdtiGroupActivity.defaultValue;
                EdtiGroupActivity activity = (EdtiGroupActivity) target;
                // Kind 8: same as kind 6, but for the group editing screen and with
                // SaveAlarmThread mode 1.
                ProgressDialog2 dialog = new ProgressDialog2(activity);
                dialog.show();
                new SaveAlarmThread(activity, dialog, 1).start();
                break;
            }
            case 9: {
                // Kind 9: writes the current country's holiday table and its defaults back to the
                // holiday files, rebuilds the holiday map, then reloads the list from the path the
                // adapter has selected.
                HolidayCalendar countryAdmin = AlarmRepository.language.getCountryAdmin();
                JieriConfig[] values = countryAdmin.holidayTable();
                JieriConfig[] defaults = countryAdmin.defaultHolidays();
                HolidayCalendar.writeHolidayFiles(countryAdmin.name, values, defaults);
                AlarmRepository.language.getCountryAdmin().buildHolidayMap();
                ItemListAdapter adapter = ((JieriClickListener) target).activity.adapter;
                // selected is cast to String, so the adapter must hold a path there when this
                // runs.
                adapter.loadFromPath((String) adapter.selected);
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                // Any other kind: removes the holiday from the adapter's map, which is keyed by
                // file path, then deletes the holiday's file.
                JieriDeleteTask task = (JieriDeleteTask) target;
                ((LinkedHashMap) task.adapter.items).remove(task.holder.item.filePath);
                JieriConfig config = task.holder.item;
                new File(config.filePath).delete();
                // Entries of DEFAULT type keep their music file; for all other types, the file
                // named by config.music is deleted from the music directory, with the two joined
                // without an added separator.
                if (config.type != CustomJieriModel.JieriType.DEFAULT) {
                    new File(AlarmRepository.getMusicDir() + config.music).delete();
                }
                // The map is rebuilt after the files are deleted, so it reflects the deletion
                // before the list redraws.
                AlarmRepository.language.getCountryAdmin().buildHolidayMap();
                task.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onCancelClicked() {
        switch (kind) {
            // Kind 6 clears the temp directory and then leaves the add screen without saving.
            case 6:
                AlarmRepository.cleanTempDir();
                ((AddAlarmActivity) target).finish();
                return;
            // Kind 8 does the same for the group screen, then falls through to kind 7's return.
            case 8:
                AlarmRepository.cleanTempDir();
                ((EdtiGroupActivity) target).finish();
            case 7:
                return;
            case 5:
                // Kind 5 deletes unused files and finishes without setting a result or updating
                // musicItems, unlike its OK path.
                Activity music = (ActivitySetMusic) target;
                ActivitySetMusic.deleteUnusedFiles();
                music.finish();
                return;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
        }
    }

    private final void reservedC() {
    }

    private final void reservedD() {
    }

    private final void reservedE() {
    }

    private final void reservedF() {
    }

    private final void reservedG() {
    }

    private final void reservedH() {
    }

    private final void reservedI() {
    }

    private final void reservedJ() {
    }
}
