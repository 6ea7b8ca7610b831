/*
 * Home-screen widget that shows date text built from CustomApplication settings and, optionally, a
 * tap target. updateWidget takes entries 0, 2 and 3 of the first getDateTexts row and arranges
 * them by getDateOrder(). It then blanks the slots the widget options turn off, joins the rest
 * with spaces and picks a one-line or two-line layout. onUpdate redraws through updateWidget,
 * which is also static for callers outside the widget callbacks. onReceive turns a tap broadcast
 * into announceTime and passes every intent on to the base class.
 */
package com.zenvovex.yybs.zhi;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;

public class AlarmWidgetProvider
    extends AppWidgetProvider {
  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);
  }

  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Matches the action set by buildIntent. The setting is checked again here, so a tap does
    // nothing if click announce was switched off after the widget was drawn.
    if (intent.getAction().startsWith("com.zenvovex.yybs.dianjibaoshi")) {
      if (CustomApplication.instance.isClickAnnounceEnabled()) {
        CustomApplication.instance.announceTime(context);
      }
    }

    super.onReceive(context, intent);
  }

  @Override
  public void onUpdate(
      Context context,
      AppWidgetManager appWidgetManager,
      int[] appWidgetIds
  ) {
    updateWidget(context);

    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  private static PendingIntent buildIntent(Context context, int viewId) {
    Intent intent = new Intent();
    intent.setClass(context, AlarmWidgetProvider.class);
    intent.setAction("com.zenvovex.yybs.dianjibaoshi");
    // The data URI makes each view's intent distinct. Intents that differ only in extras would
    // share one PendingIntent under request code 0, but differing data keeps them apart.
    intent.setData(Uri.parse("id:" + viewId));
    return PendingIntent.getBroadcast(context, 0, intent, 0);
  }

  public static void updateWidget(Context context
  ) {
    ComponentName cn = new ComponentName(context,
                                         AlarmWidgetProvider.class
    );
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);
    // No widget instance is placed, so nothing is built and getDateTexts is not called.
    if (appWidgetIds.length == 0) {
      return;
    }

    RemoteViews remoteView =
        new RemoteViews(
            context.getPackageName(), R.layout.alarmwidget
    );

    // Indices as used below: 0 blanks slot 0, 1 blanks slot 2, 2 blanks slot 1, and 3 selects the
    // two-line layout. Entry 0 is also passed to getDateTexts.
    Boolean[] showInfo = CustomApplication.instance.getWidgetOptions();

    // Only the first row is used. Entries 0, 2 and 3 feed the main line, and entries 4 and 5 form
    // the secondary line.
    String[] dateTexts = CustomApplication.getDateTexts(true,
        showInfo[0], true, true,
        true, true
    )[0];
    String tmpGregorian = dateTexts[0];
    String tmpNLG = dateTexts[2];
    String tmpNLZ = dateTexts[3];

    int order = CustomApplication.instance.getDateOrder();

    String[] nlsort = new String[3];

    // Orders 0 to 5 select the six permutations of tmpGregorian, tmpNLG and tmpNLZ. For example,
    // order 3 gives tmpNLG, tmpGregorian, tmpNLZ.
    if (order == 0) {
      nlsort[0] = tmpGregorian;
      nlsort[1] = tmpNLZ;
      nlsort[2] = tmpNLG;
    } else {
      if (order == 1) {
        nlsort[0] = tmpGregorian;
        nlsort[1] = tmpNLG;
        nlsort[2] = tmpNLZ;
      } else {
        if (order == 2) {
          nlsort[0] = tmpNLZ;
          nlsort[1] = tmpGregorian;
          nlsort[2] = tmpNLG;
        } else {
          if (order == 3) {
            nlsort[0] = tmpNLG;
            nlsort[1] = tmpGregorian;
            nlsort[2] = tmpNLZ;
          } else {
            if (order == 4) {
              nlsort[0] = tmpNLZ;
              nlsort[1] = tmpNLG;
              nlsort[2] = tmpGregorian;
            } else {
              if (order == 5) {
                nlsort[0] = tmpNLG;
                nlsort[1] = tmpNLZ;
                nlsort[2] = tmpGregorian;
              }
            }
          }
        }
      }
    }

    // Blanking works by position after reordering, not by part. With order 4, slot 0 holds tmpNLZ,
    // so showInfo[0] false removes tmpNLZ rather than the Gregorian text.
    if (!showInfo[0]) {
      nlsort[0] = "";
    }

    if (!showInfo[1]) {
      nlsort[2] = "";
    }

    if (!showInfo[2]) {
      nlsort[1] = "";
    }


    // Join the three parts in the chosen order, skipping separators after empty parts
    String nl_all = "";

    // Every branch performs the same join. A space is added only when the text before it is
    // non-empty. So slots "", "B", "C" give "B C", while "A", "B", "" give "A B " with a trailing
    // space.
    if (order == 0) {
      nl_all = nlsort[0] + (nlsort[0].length() == 0 ? "" : " ") + nlsort[1];
      nl_all = nl_all + (nl_all.length() == 0 ? "" : " ") + nlsort[2];
    } else if (order == 1) {
      nl_all = nlsort[0] + (nlsort[0].length() == 0 ? "" : " ") + nlsort[1];
      nl_all = nl_all + (nl_all.length() == 0 ? "" : " ") + nlsort[2];
    } else if (order == 2) {
      nl_all = nlsort[0] + (nlsort[0].length() == 0 ? "" : " ") + nlsort[1];
      nl_all = nl_all + (nl_all.length() == 0 ? "" : " ") + nlsort[2];
    } else if (order == 3) {
      nl_all = nlsort[0] + (nlsort[0].length() == 0 ? "" : " ") + nlsort[1];
      nl_all = nl_all + (nl_all.length() == 0 ? "" : " ") + nlsort[2];
    } else if (order == 4) {
      nl_all = nlsort[0] + (nlsort[0].length() == 0 ? "" : " ") + nlsort[1];
      nl_all = nl_all + (nl_all.length() == 0 ? "" : " ") + nlsort[2];
    } else if (order == 5) {
      nl_all = nlsort[0] + (nlsort[0].length() == 0 ? "" : " ") + nlsort[1];
      nl_all = nl_all + (nl_all.length() == 0 ? "" : " ") + nlsort[2];
    }

    // Deletes both literal labels wherever they appear. If nothing is left, renquan becomes empty
    // and the fallback below applies.
    String renquan = nl_all.replace("阳历", "").replace("陽曆", "");

    // The single ai_alltip line is used when showInfo[3] is off or the main text is empty. If
    // showInfo[3] is on, that line falls back to entries 4 and 5. If showInfo[3] is off, it shows
    // renquan as is, even when empty.
    if ((!showInfo[3]) || (renquan.length() == 0)) {
      if ((renquan.length() == 0) && showInfo[3]) {
        renquan = dateTexts[4] + "," + dateTexts[5];
      }
      remoteView.setViewVisibility(R.id.ai_content, View.INVISIBLE);
      remoteView.setViewVisibility(R.id.a_wzhi_ruanjian, View.INVISIBLE);
      remoteView.setViewVisibility(R.id.ai_alltip, View.VISIBLE);
      remoteView.setTextViewText(R.id.ai_alltip, renquan);
    } else {
      remoteView.setViewVisibility(R.id.ai_content, View.VISIBLE);
      remoteView.setViewVisibility(R.id.a_wzhi_ruanjian, View.VISIBLE);
      remoteView.setViewVisibility(R.id.ai_alltip, View.INVISIBLE);

      remoteView.setTextViewText(R.id.ai_content, renquan);
      remoteView.setTextViewText(
          R.id.a_wzhi_ruanjian,
          dateTexts[4] + "," + dateTexts[5]
      );
    }

    // All three text views get the same colour whichever layout is visible, so switching layouts
    // keeps the colour consistent.
    remoteView.setTextColor(R.id.ai_content, CustomApplication.instance.getWidgetTextColor());
    remoteView.setTextColor(R.id.a_wzhi_ruanjian, CustomApplication.instance.getWidgetTextColor());
    remoteView.setTextColor(R.id.ai_alltip, CustomApplication.instance.getWidgetTextColor());
    // The tap target is shown and wired only while click announce is enabled. When hidden, no
    // click intent is attached.
    if (CustomApplication.instance.isClickAnnounceEnabled()) {
      remoteView.setViewVisibility(R.id.dianjibaoshi, View.VISIBLE);
      remoteView.setOnClickPendingIntent(
          R.id.dianjibaoshi,
          buildIntent(context, R.id.dianjibaoshi)
      );
    } else {
      remoteView.setViewVisibility(R.id.dianjibaoshi, View.INVISIBLE);
    }

    // Updates by ComponentName rather than by ids, so every placed instance of this widget
    // receives the same RemoteViews.
    appWidgetManager.updateAppWidget(cn, remoteView);
  }
}
