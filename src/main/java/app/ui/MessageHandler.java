/*
 * Turns Handler messages into UI updates on one of five screens, chosen by the mode fixed at
 * construction. Each branch casts the stored activity to the type its mode expects: a checking
 * spinner on AlarmLiveListener, the per-tick clock, date, next-alarm and list refresh on
 * MainActivityShow, a TTS error dialog on SetActivity, the splash jump on SplashActivity, and the
 * drifting clock on ActivityScreenTime. All state lives in the activity's public fields, which the
 * handler reads and replaces. An activity of the wrong type for the mode throws ClassCastException
 * at the cast.
 */
package app.ui;

import app.alarm.util.TtsErrorDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.extend.SplashActivity;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;
import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import app.listeners.AlarmApplication;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

public final class MessageHandler implements Handler.Callback {
    /**
     * Values 0 to 3 each pick one screen; any other value falls through to the ActivityScreenTime
     * branch.
     */
    public final int mode;
    
    public final Activity activity;

    public MessageHandler(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (mode) {
            case 0:
                // Only arg1 is read here: 101 opens the spinner, 102 closes it, and any other
                // value does nothing.
                int what = msg.arg1;
                AlarmLiveListener context = (AlarmLiveListener)activity;
                // 建立对话框。
                if (what == 101) {
                    // 显示对话框通知用户
                    // 若已经存在，隐藏
                    if (context.progressDialog != null)
                        context.progressDialog.cancel();
                    // 构造对话框
                    context.progressDialog = new LoadingDialog(context);
                    // 设置进度条风格，风格为圆形，旋转的
                    context.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // 设置提示信息
                    context.progressDialog.setMessage(context.getString(R.string.jiaoyanzhong));
                    // 设置不确定模式. 不能精确定位，进度旋转展示
                    context.progressDialog.setIndeterminate(true);
                    // 设置不可用取消
                    context.progressDialog.setCancelable(false);
                    // 显示对话框
                    context.progressDialog.show();
                } else if (what == 102) {
                    // 操作结束
                    // 隐藏对话框
                    if (context.progressDialog != null) {
                        // The field keeps the cancelled dialog, so a later 101 cancels it again
                        // before replacing it.
                        context.progressDialog.cancel();
                    }
                } 
                break;
            case 1:
                // arg1 1002 is a clock tick and 1003 closes the setup dialog; other values are
                // ignored.
                int what2 = msg.arg1;
                MainActivityShow context2 = (MainActivityShow)activity;
                // 刷新时钟
                if (what2 == 1002) {
                    // 更新动感时钟
                    context2.clockView.updateTime();
                    // 刷新当前时间
                    if (context2.dateCalendar == null) {
                        context2.dateCalendar = new GregorianCalendar();
                    }
                    // The same calendar object is reused on every tick and only has its time
                    // reset.
                    context2.dateCalendar.setTimeInMillis(System.currentTimeMillis());
                    // 进入新的一天的时候，刷新日期
                    if (context2.alternateCalendar == null || context2.dateCalendar.get(Calendar.DATE) != context2.alternateCalendar.get(Calendar.DATE)) {
                        // alternateCalendar holds the previous tick's time, so a change in day of
                        // month marks midnight, e.g. 23:59:59 on the 14th then 00:00:00 on the
                        // 15th gives 14 != 15 and redraws the date; the first tick redraws because
                        // the field is null.
                        context2.alternateCalendar = new GregorianCalendar();
                        context2.updateDateText();
                    }
                    // Stores this tick's time for the next tick's comparison.
                    context2.alternateCalendar.setTime(context2.dateCalendar.getTime());
                    // 更新静音状态标记
                    context2.updateJingyinIcon();
                    // 更新下次闹钟时间
                    AlarmConfig nextAlarm = AlarmApplication.instance.nextAlarm;
                    if (nextAlarm != null) {
                        // Example: trigger at 08:00:00 with now 07:30:00 gives 1800000 ms, shown
                        // as the julixiacixiangling text plus the formatted duration; once now
                        // passes the trigger the value is negative and the zhengzaixiangling text
                        // shows instead.
                        long remaining = nextAlarm.triggerTime - System.currentTimeMillis();
                        if (remaining >= 0) {
                            context2.nextTimeText.setText(
                                context2.getString(R.string.julixiacixiangling) + " " + AlarmConfig.formatDuration(context2, remaining)
                            );
                        } else {
                            context2.nextTimeText.setText(context2.getString(R.string.zhengzaixiangling));
                        }
                    } else {
                        // With no pending alarm the yiguanbiall text is shown.
                        context2.nextTimeText.setText(context2.getString(R.string.yiguanbiall));
                    }
                    // 更新列表进度
                    if (context2.daojiListView.getVisibility() == View.VISIBLE)
                        context2.daojiAdapter.refreshHolders();
                    // Each list refreshes its holders only while visible; hidden lists are skipped
                    // on this tick.
                    if (context2.jiangeListView.getVisibility() == View.VISIBLE)
                        context2.jiangeAdapter.refreshHolders();
                    if (context2.customListView.getVisibility() == View.VISIBLE)
                        context2.customAdapter.refreshHolders();
                } else if (what2 == 1003) {
                    // 取消对话框
                    if (context2.setupDialog != null)
                        context2.setupDialog.cancel();
                }
                break;
            case 2:
                // This mode tests msg.what, not arg1, and casts obj to the String message passed
                // to TtsErrorDialog with code 1.
                if (msg.what == 2) {
                    String obj = (String)msg.obj;
                    SetActivity context3 = (SetActivity)activity;
                    new TtsErrorDialog(context3, obj, 1).show();
                }
                break;
            case 3:
                SplashActivity context4 = (SplashActivity)activity;
                // 如果Activity已经失去了焦点，则先不执行跳转
                if (context4.hasWindowFocus() && !context4.jumpedToMain) {
                    // jumpedToMain blocks a second jump; without window focus nothing happens and
                    // this handler does not retry.
                    context4.goToMainAndFinish();
                }
                break;
            default:
                ActivityScreenTime context5 = (ActivityScreenTime)activity;
                // 刷新动感时钟
                context5.timeView.updateTime();

                // 是否开启了移动效果
                if (AlarmRepository.quinaryHolder.autoPlay) {
                    // 每 50 次刷新移动一次位置
                    if (context5.counter % 50 == 0) {
                        // After the reset the counter is incremented to 1 below, so the next move
                        // comes when it reaches 50 again; it only advances while autoPlay is on.
                        context5.counter = 0;
                        synchronized (context5) {
                            // Under right-to-left layout the horizontal offset is negated, so the
                            // clock moves left instead of right.
                            int direction = context5.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
                            Random random = new Random();
                            random.setSeed(System.currentTimeMillis());

                            // 水平方向
                            float maxWidth = context5.rootView.getWidth() - context5.timeRootView.getWidth() - 100;
                            // Example: root 1080 px wide and clock 600 px gives maxWidth 380;
                            // nextInt(380) plus 50 yields 50 to 429, leaving at least 51 px on the
                            // far side. Requiring more than 50 keeps the nextInt bound positive;
                            // with less room the offset resets to 0.
                            if (maxWidth > 50) {
                                context5.timeRootView.setTranslationX((random.nextInt((int)maxWidth) + 50) * direction);
                            } else {
                                context5.timeRootView.setTranslationX(0);
                            }

                            // 垂直方向
                            float maxHeight = context5.rootView.getHeight() - context5.timeRootView.getHeight() - 100;
                            if (maxHeight > 50) {
                                // Same range rule as the horizontal offset, always downward since
                                // no direction factor applies.
                                context5.timeRootView.setTranslationY(random.nextInt((int)maxHeight) + 50);
                            } else {
                                context5.timeRootView.setTranslationY(0);
                            }
                        }
                    }

                    context5.counter++;
                }

                // 刷新当前时间
                if (context5.calendar == null) {
                    context5.calendar = new GregorianCalendar();
                }
                context5.calendar.setTimeInMillis(System.currentTimeMillis());

                // 初始化或进入新的一天时刷新日期显示
                if (context5.holidayCalendar == null || context5.calendar.get(Calendar.DATE) != context5.holidayCalendar.get(Calendar.DATE)) {
                    // Same first-tick or new-day check as mode 1, here redrawing through
                    // refreshDateTexts.
                    context5.holidayCalendar = new GregorianCalendar();
                    // Redraws the date texts only on the first tick or a new day, not on every
                    // refresh.
                    context5.refreshDateTexts();
                }
                context5.holidayCalendar.setTime(context5.calendar.getTime());
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
