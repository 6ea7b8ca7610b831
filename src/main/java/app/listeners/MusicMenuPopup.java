/*
 * Builds small popup menus for several screens and carries out a few of the actions picked from
 * them. Each of the seven constructors follows the same steps. It inflates its own menu layout
 * with no parent and stores its host in owner. It sizes the window, makes it focusable and
 * closable by an outside touch, and gives each row a click listener that receives this popup and a
 * row index, plus a PressFadeListener built on that row. The three public methods get their host
 * back by casting owner, so each works only on a popup built by the matching constructor. The
 * language menu is the largest: it picks a layout from the device language, labels its 25 rows
 * from MyLanguageModel and marks the saved language in red.
 */
package app.listeners;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.alarm.util.AppUtils;
import app.settings.AlarmRepository;
import app.settings.DatePickerHost;
import app.settings.DialogChoiceListener;
import app.settings.LanguageClickListener;
import app.settings.MoveClickListener;
import app.storage.PressFadeListener;
import app.storage.ThrottledLauncher;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;
import countdown.CountdownTimer;
import countdown.DialogClickListener;
import interval.IntervalMenuClickListener;
import interval.JiangeCountClickListener;
import app.quick.ShortcutClickListener;

/**
 * Java chooses the constructor from the static type of the first argument, so the caller's
 * declared host type decides which menu layout and which row listener class a new popup gets.
 */
public final class MusicMenuPopup extends PopupWindow {
    /**
     * Holds whichever host was passed to the constructor that ran. The field is final, so a popup
     * stays tied to that one host. Each public method casts it to the type it expects, so calling
     * a method on a popup built for another host throws ClassCastException at the first cast.
     */
    public final Object owner;

    /**
     * Two-row menu for an ActionClickListener. Both rows share DialogClickListener and are told
     * apart only by the index passed with this popup.
     */
    public MusicMenuPopup(ActionClickListener holder, Context context) {
        // The no-argument PopupWindow constructor gives an empty, non-focusable window of size 0
        // by 0, so the content, size and focus calls below are all needed before the popup is
        // shown.
        super();
        this.owner = holder;
        // Inflating with a null parent means the root's layout_width and layout_height are not
        // applied against any parent, so the size calls that follow decide the window size.
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_didamusi, (ViewGroup) null);
        setContentView(contentView);
        // WRAP_CONTENT lets the window take the measured size of the inflated rows rather than a
        // fixed pixel value.
        setWidth(WRAP_CONTENT);
        setHeight(WRAP_CONTENT);
        // Being focusable together with outside-touchable lets a tap outside the menu, or the back
        // key, close it instead of reaching the screen underneath.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Colour value 0 is fully transparent in ARGB, so the window draws no background of its
        // own and only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0));
        // Each row id must exist in menu_didamusi. If one is missing, findViewById returns null
        // and the next call throws NullPointerException during construction. The same holds for
        // every layout and id looked up in this class.
        View noneView = contentView.findViewById(R.id.wuview);
        noneView.setOnClickListener(new DialogClickListener(this, 0));
        // The click listener and the touch listener are both registered on the same row view, and
        // each row gets its own PressFadeListener instance.
        noneView.setOnTouchListener(new PressFadeListener(noneView));
        View musicView = contentView.findViewById(R.id.musicview);
        musicView.setOnClickListener(new DialogClickListener(this, 1));
        musicView.setOnTouchListener(new PressFadeListener(musicView));
    }

    /**
     * Opens MyActivitySelectMusic for a result. The owner must be a DatePickerHost whose activity
     * field is an ActivitySetMusic. If either is not true, a cast throws before any intent is
     * built or launched.
     */
    public void launchMusicPicker(boolean multiSelection) {
        DatePickerHost host = (DatePickerHost) this.owner;
        Intent intent = new Intent((ActivitySetMusic) host.activity, MyActivitySelectMusic.class);
        // The same flag goes to the picker under the key "mult" and also selects the request code
        // below, so the picker and the returned result agree on the mode.
        intent.putExtra("mult", multiSelection);
        // The request code comes back with the activity result, so the receiving activity can tell
        // the two picks apart: true gives 10003 and false gives 10002.
        int requestCode = multiSelection ? 10003 : 10002;
        // The launch goes through ThrottledLauncher, with the same ActivitySetMusic as both the
        // intent's source context and the activity that receives the result.
        ThrottledLauncher.launchForResultDebounced((ActivitySetMusic) host.activity, intent, requestCode);
    }

    /**
     * Only valid on a popup built with a SettingsClickListener. It rereads AlarmRepository.language,
     * so call it after the language has been changed for the settings screen to show the new
     * value. After the label, it also refreshes the holiday text and the language description.
     */
    public void refreshValueText() {
        SettingsClickListener holder = (SettingsClickListener) this.owner;
        SetActivity setActivity = holder.activity;
        // The label is produced by getValueName, which is given the activity. The value it reads
        // is the shared static AlarmRepository.language, not anything held by this popup.
        setActivity.languageText.setText(AlarmRepository.language.getValueName(setActivity));
        holder.activity.updateHolidayText();
        holder.activity.updateLanguageDescription();
    }

    /**
     * Only valid on a popup built with an ActionClickListener whose target is an
     * AddDaojiActivity and whose timer is a CountdownTimer. When clear is true, no picker opens at
     * all: the current selection is cleared in place and the method returns.
     */
    public void launchDaojiMusic(boolean clear) {
        // The owner is cast before the branch, so even the clearing path needs a popup built by
        // the ActionClickListener constructor.
        ActionClickListener holder = (ActionClickListener) this.owner;
        if (clear) {
            AddDaojiActivity activity = (AddDaojiActivity) holder.target;
            int i = AddDaojiActivity.ZERO_VALUE;
            // The selection is changed on the activity's originalAlarm object itself, through a
            // cast to CountdownTimer. Anything else holding the same timer sees the cleared
            // fields.
            CountdownTimer timer = (CountdownTimer) activity.originalAlarm;
            // Both fields become empty strings rather than null. updateMusicText runs after both
            // are set, so the screen shows the cleared state, and the early return keeps the
            // picker from opening.
            timer.musicPath = "";
            timer.musicLabel = "";
            activity.updateMusicText();
            return;
        }
        // On the picking path, the intent carries the boolean extra "dida" set to true and no
        // "mult" extra, unlike the intent built in launchMusicPicker.
        Intent intent = new Intent((AddDaojiActivity) holder.target, MyActivitySelectMusic.class);
        intent.putExtra("dida", true);
        AddDaojiActivity activity = (AddDaojiActivity) holder.target;
        // The request code is the activity's own pickMusicRequestCode field rather than a fixed
        // number, so this launch uses whatever value that activity holds.
        ThrottledLauncher.launchForResultDebounced(activity, intent, activity.pickMusicRequestCode);
    }

    /**
     * Move menu for a settings ActionClickListener: index 0 for the up row and 1 for the down row, both
     * routed through MoveClickListener.
     */
    public MusicMenuPopup(app.settings.ActionClickListener host, Context context) {
        // The parameter is app.settings.ActionClickListener, a different type from the unqualified
        // ActionClickListener of the first constructor. The qualified name in the parameter list
        // is the only thing that keeps the two overloads apart.
        super();
        this.owner = host;
        // Apart from the menu_paixu layout, its row ids and the listener class, the setup matches
        // the other two-row menus step for step.
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_paixu, (ViewGroup) null);
        setContentView(contentView);
        setWidth(WRAP_CONTENT);
        setHeight(WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        View upView = contentView.findViewById(R.id.upview);
        upView.setOnClickListener(new MoveClickListener(this, 0));
        upView.setOnTouchListener(new PressFadeListener(upView));
        View downView = contentView.findViewById(R.id.downview);
        downView.setOnClickListener(new MoveClickListener(this, 1));
        downView.setOnTouchListener(new PressFadeListener(downView));
    }

    /**
     * Start-time menu for a JiangeCountClickListener: index 0 for the now row and 1 for the custom
     * row, both routed through IntervalMenuClickListener.
     */
    public MusicMenuPopup(JiangeCountClickListener host, Context context) {
        // IntervalMenuClickListener is built with only this popup and an index, so owner on the
        // popup is how anything reached from the listener gets back to this host.
        super();
        this.owner = host;
        // Inflates menu_starttime, which must hold both nowview and customview.
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_starttime, (ViewGroup) null);
        setContentView(contentView);
        setWidth(WRAP_CONTENT);
        setHeight(WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        View nowView = contentView.findViewById(R.id.nowview);
        nowView.setOnClickListener(new IntervalMenuClickListener(this, 0));
        nowView.setOnTouchListener(new PressFadeListener(nowView));
        View customView = contentView.findViewById(R.id.customview);
        customView.setOnClickListener(new IntervalMenuClickListener(this, 1));
        customView.setOnTouchListener(new PressFadeListener(customView));
    }

    /**
     * Single-or-multiple menu for a DatePickerHost, the same host type that launchMusicPicker
     * casts owner to. singleview gets index 0 and multview gets index 1, both through
     * DialogChoiceListener.
     */
    public MusicMenuPopup(DatePickerHost host, Context context) {
        super();
        this.owner = host;
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_music, (ViewGroup) null);
        setContentView(contentView);
        setWidth(WRAP_CONTENT);
        setHeight(WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        // Each index is fixed when its listener is built, so changing the row order in menu_music
        // alone does not change which index a row sends.
        View singleView = contentView.findViewById(R.id.singleview);
        singleView.setOnClickListener(new DialogChoiceListener(this, 0));
        singleView.setOnTouchListener(new PressFadeListener(singleView));
        View multView = contentView.findViewById(R.id.multview);
        multView.setOnClickListener(new DialogChoiceListener(this, 1));
        multView.setOnTouchListener(new PressFadeListener(multView));
    }

    /**
     * Three-row ringer menu. It needs an Activity rather than a plain Context, because the same
     * activity is handed to every ModeClickListener. Indices run 0, 1 and 2 in row order.
     */
    public MusicMenuPopup(PanelUpdateTask host, Activity activity, CustomApplication.JingyinType jingyinType) {
        super();
        this.owner = host;
        // The inflater comes from the activity itself, so the layout is inflated with that
        // activity's theme rather than a plain context's.
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_jingyin, (ViewGroup) null);
        setContentView(contentView);
        // This is the only menu with a fixed width. The value from AppUtils.dpToPx for 250.0f is
        // passed to setWidth, which takes pixels, while the height still wraps the content.
        setWidth(AppUtils.dpToPx(activity, 250.0f));
        setHeight(WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        View ringView = contentView.findViewById(R.id.xianglingview);
        ringView.setOnClickListener(new ModeClickListener(this, activity, 0));
        ringView.setOnTouchListener(new PressFadeListener(ringView));
        View vibrateView = contentView.findViewById(R.id.zhendongview);
        vibrateView.setOnClickListener(new ModeClickListener(this, activity, 1));
        vibrateView.setOnTouchListener(new PressFadeListener(vibrateView));
        View muteView = contentView.findViewById(R.id.jingyinview);
        muteView.setOnClickListener(new ModeClickListener(this, activity, 2));
        muteView.setOnTouchListener(new PressFadeListener(muteView));
        // At most one state view is made visible: the one for NORMAL, VIBRATE or MUTE. Any other
        // value, including null, leaves all three as the layout declares them. The check runs once
        // at construction, so the popup does not follow later changes of the mode.
        if (jingyinType == CustomApplication.JingyinType.NORMAL) {
            contentView.findViewById(R.id.xianglingstateview).setVisibility(View.VISIBLE);
        } else if (jingyinType == CustomApplication.JingyinType.VIBRATE) {
            contentView.findViewById(R.id.zhendongstateview).setVisibility(View.VISIBLE);
        } else if (jingyinType == CustomApplication.JingyinType.MUTE) {
            contentView.findViewById(R.id.jingyinstateview).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Language menu for a SettingsClickListener. The layout is picked from the device language: each
     * listed language has its own layout, the Chinese variants share the default layout, and
     * anything unlisted falls back to the English one. Every one of those layouts must contain all
     * the button and label ids looked up below, or findViewById returns null and the constructor
     * throws. Afterwards, both text views of the row for AlarmRepository.language are turned red;
     * if that value matches no row, nothing is highlighted.
     */
    public MusicMenuPopup(SettingsClickListener holder, Activity activity) {
        super();
        this.owner = holder;
        // As in the ringer menu, the inflater is taken from the activity so the chosen layout uses
        // the activity's theme.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The device language read here only chooses the layout, while the highlight at the end
        // reads AlarmRepository.language, so the two can differ. With the device in FR and the
        // saved language EN, menu_language_fr is inflated and the EN row turns red. With the
        // device in CNTW, every equality test fails, the != chain is false, and menu_language is
        // used.
        MyLanguageModel localLanguage = MyLanguageModel.getLocalLanguage();
        // The menu layout follows the device language; Chinese variants use the default layout
        View contentView = inflater.inflate(localLanguage == MyLanguageModel.AR ? R.layout.menu_language_ar
                : localLanguage == MyLanguageModel.BN ? R.layout.menu_language_bn
                : localLanguage == MyLanguageModel.DE ? R.layout.menu_language_de
                : localLanguage == MyLanguageModel.EN ? R.layout.menu_language_en
                : localLanguage == MyLanguageModel.ES ? R.layout.menu_language_es
                : localLanguage == MyLanguageModel.FR ? R.layout.menu_language_fr
                : localLanguage == MyLanguageModel.HI ? R.layout.menu_language_hi
                : localLanguage == MyLanguageModel.IN ? R.layout.menu_language_in
                : localLanguage == MyLanguageModel.IT ? R.layout.menu_language_it
                : localLanguage == MyLanguageModel.JA ? R.layout.menu_language_ja
                : localLanguage == MyLanguageModel.JV ? R.layout.menu_language_jv
                : localLanguage == MyLanguageModel.KO ? R.layout.menu_language_ko
                : localLanguage == MyLanguageModel.MS ? R.layout.menu_language_ms
                : localLanguage == MyLanguageModel.PT ? R.layout.menu_language_pt
                : localLanguage == MyLanguageModel.RU ? R.layout.menu_language_ru
                : localLanguage == MyLanguageModel.TH ? R.layout.menu_language_th
                : localLanguage == MyLanguageModel.VI ? R.layout.menu_language_vi
                : localLanguage != MyLanguageModel.CNGIR && localLanguage != MyLanguageModel.CNGIR1
                && localLanguage != MyLanguageModel.CNBOY && localLanguage != MyLanguageModel.CNYY
                && localLanguage != MyLanguageModel.CNYY1 && localLanguage != MyLanguageModel.CNSC
                && localLanguage != MyLanguageModel.CNTW && localLanguage != MyLanguageModel.CNTS
                ? R.layout.menu_language_en : R.layout.menu_language, (ViewGroup) null);
        setContentView(contentView);
        activity.getResources().getDisplayMetrics();
        setWidth(WRAP_CONTENT);
        setHeight(WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));

        // Every row is wired the same way. The button view gets a LanguageClickListener with a
        // fixed index and a PressFadeListener. Its TextView with suffix 1 gets the model's
        // mLocalLGName. The TextView with suffix 0 keeps the layout's text and is touched only by
        // the highlight.
        View cnGirlButton = contentView.findViewById(R.id.cngirlbutton);
        // Indices do not follow row order. The Chinese rows use 10 and 17 to 23, MS uses 24, and
        // the rest use 0 to 9 and 11 to 16. Each value from 0 to 24 appears exactly once, so a new
        // row needs an unused index.
        cnGirlButton.setOnClickListener(new LanguageClickListener(this, 10));
        cnGirlButton.setOnTouchListener(new PressFadeListener(cnGirlButton));
        ((TextView) contentView.findViewById(R.id.cngirlbutton1)).setText(MyLanguageModel.CNGIR.mLocalLGName);

        View cnGirl1Button = contentView.findViewById(R.id.cngirl1button);
        // CNGIR1 takes 17, not 11, because 11 is used by ES further down.
        cnGirl1Button.setOnClickListener(new LanguageClickListener(this, 17));
        cnGirl1Button.setOnTouchListener(new PressFadeListener(cnGirl1Button));
        ((TextView) contentView.findViewById(R.id.cngirl1button1)).setText(MyLanguageModel.CNGIR1.mLocalLGName);

        View cnYy1Button = contentView.findViewById(R.id.cnyy1button);
        cnYy1Button.setOnClickListener(new LanguageClickListener(this, 18));
        cnYy1Button.setOnTouchListener(new PressFadeListener(cnYy1Button));
        ((TextView) contentView.findViewById(R.id.cnyy1button1)).setText(MyLanguageModel.CNYY1.mLocalLGName);

        View cnTwButton = contentView.findViewById(R.id.cntwbutton);
        cnTwButton.setOnClickListener(new LanguageClickListener(this, 19));
        cnTwButton.setOnTouchListener(new PressFadeListener(cnTwButton));
        ((TextView) contentView.findViewById(R.id.cntwbutton1)).setText(MyLanguageModel.CNTW.mLocalLGName);

        View cnTsButton = contentView.findViewById(R.id.cntsbutton);
        cnTsButton.setOnClickListener(new LanguageClickListener(this, 20));
        cnTsButton.setOnTouchListener(new PressFadeListener(cnTsButton));
        ((TextView) contentView.findViewById(R.id.cntsbutton1)).setText(MyLanguageModel.CNTS.mLocalLGName);

        View cnBoyButton = contentView.findViewById(R.id.cnboybutton);
        cnBoyButton.setOnClickListener(new LanguageClickListener(this, 21));
        cnBoyButton.setOnTouchListener(new PressFadeListener(cnBoyButton));
        ((TextView) contentView.findViewById(R.id.cnboybutton1)).setText(MyLanguageModel.CNBOY.mLocalLGName);

        View cnYyButton = contentView.findViewById(R.id.cnyybutton);
        cnYyButton.setOnClickListener(new LanguageClickListener(this, 22));
        cnYyButton.setOnTouchListener(new PressFadeListener(cnYyButton));
        ((TextView) contentView.findViewById(R.id.cnyybutton1)).setText(MyLanguageModel.CNYY.mLocalLGName);

        View cnScButton = contentView.findViewById(R.id.cnscbutton);
        // CNSC takes 23, the last of the Chinese indices. MS on the next row takes 24, the highest
        // index in this menu.
        cnScButton.setOnClickListener(new LanguageClickListener(this, 23));
        cnScButton.setOnTouchListener(new PressFadeListener(cnScButton));
        ((TextView) contentView.findViewById(R.id.cnscbutton1)).setText(MyLanguageModel.CNSC.mLocalLGName);

        View malayButton = contentView.findViewById(R.id.malaibutton);
        malayButton.setOnClickListener(new LanguageClickListener(this, 24));
        malayButton.setOnTouchListener(new PressFadeListener(malayButton));
        ((TextView) contentView.findViewById(R.id.malaibutton1)).setText(MyLanguageModel.MS.mLocalLGName);

        View vietnameseButton = contentView.findViewById(R.id.ynbutton);
        // The non-Chinese rows start at 0 here with VI and count upward row by row, skipping 10.
        vietnameseButton.setOnClickListener(new LanguageClickListener(this, 0));
        vietnameseButton.setOnTouchListener(new PressFadeListener(vietnameseButton));
        ((TextView) contentView.findViewById(R.id.ynbutton1)).setText(MyLanguageModel.VI.mLocalLGName);

        View indonesianButton = contentView.findViewById(R.id.yinnibutton);
        indonesianButton.setOnClickListener(new LanguageClickListener(this, 1));
        indonesianButton.setOnTouchListener(new PressFadeListener(indonesianButton));
        ((TextView) contentView.findViewById(R.id.yinnibutton1)).setText(MyLanguageModel.IN.mLocalLGName);

        View hindiButton = contentView.findViewById(R.id.yindibutton);
        hindiButton.setOnClickListener(new LanguageClickListener(this, 2));
        hindiButton.setOnTouchListener(new PressFadeListener(hindiButton));
        ((TextView) contentView.findViewById(R.id.yindibutton1)).setText(MyLanguageModel.HI.mLocalLGName);

        View thaiButton = contentView.findViewById(R.id.taiyubutton);
        thaiButton.setOnClickListener(new LanguageClickListener(this, 3));
        thaiButton.setOnTouchListener(new PressFadeListener(thaiButton));
        ((TextView) contentView.findViewById(R.id.taiyubutton1)).setText(MyLanguageModel.TH.mLocalLGName);

        View japaneseButton = contentView.findViewById(R.id.jpbutton);
        japaneseButton.setOnClickListener(new LanguageClickListener(this, 4));
        japaneseButton.setOnTouchListener(new PressFadeListener(japaneseButton));
        ((TextView) contentView.findViewById(R.id.jpbutton1)).setText(MyLanguageModel.JA.mLocalLGName);

        // KO is 5 and JA just above is 4, so these two rows follow row order even though the
        // highlight chain below checks them in a different order.
        View koreanButton = contentView.findViewById(R.id.hgbutton);
        koreanButton.setOnClickListener(new LanguageClickListener(this, 5));
        koreanButton.setOnTouchListener(new PressFadeListener(koreanButton));
        ((TextView) contentView.findViewById(R.id.hgbutton1)).setText(MyLanguageModel.KO.mLocalLGName);

        View germanButton = contentView.findViewById(R.id.deyubutton);
        germanButton.setOnClickListener(new LanguageClickListener(this, 6));
        germanButton.setOnTouchListener(new PressFadeListener(germanButton));
        ((TextView) contentView.findViewById(R.id.deyubutton1)).setText(MyLanguageModel.DE.mLocalLGName);

        View frenchButton = contentView.findViewById(R.id.fayubutton);
        frenchButton.setOnClickListener(new LanguageClickListener(this, 7));
        frenchButton.setOnTouchListener(new PressFadeListener(frenchButton));
        ((TextView) contentView.findViewById(R.id.fayubutton1)).setText(MyLanguageModel.FR.mLocalLGName);

        View arabicButton = contentView.findViewById(R.id.alaboyubutton);
        arabicButton.setOnClickListener(new LanguageClickListener(this, 8));
        arabicButton.setOnTouchListener(new PressFadeListener(arabicButton));
        ((TextView) contentView.findViewById(R.id.alaboyubutton1)).setText(MyLanguageModel.AR.mLocalLGName);

        View javaneseButton = contentView.findViewById(R.id.zhuawabutton);
        javaneseButton.setOnClickListener(new LanguageClickListener(this, 9));
        javaneseButton.setOnTouchListener(new PressFadeListener(javaneseButton));
        ((TextView) contentView.findViewById(R.id.zhuawabutton1)).setText(MyLanguageModel.JV.mLocalLGName);

        View spanishButton = contentView.findViewById(R.id.xibanyabutton);
        // ES uses 11 because 10 was already given to CNGIR at the top.
        spanishButton.setOnClickListener(new LanguageClickListener(this, 11));
        spanishButton.setOnTouchListener(new PressFadeListener(spanishButton));
        ((TextView) contentView.findViewById(R.id.xibanyabutton1)).setText(MyLanguageModel.ES.mLocalLGName);

        View portugueseButton = contentView.findViewById(R.id.ptybutton);
        portugueseButton.setOnClickListener(new LanguageClickListener(this, 12));
        portugueseButton.setOnTouchListener(new PressFadeListener(portugueseButton));
        ((TextView) contentView.findViewById(R.id.ptybutton1)).setText(MyLanguageModel.PT.mLocalLGName);

        View russianButton = contentView.findViewById(R.id.eyubutton);
        russianButton.setOnClickListener(new LanguageClickListener(this, 13));
        russianButton.setOnTouchListener(new PressFadeListener(russianButton));
        ((TextView) contentView.findViewById(R.id.eyubutton1)).setText(MyLanguageModel.RU.mLocalLGName);

        View bengaliButton = contentView.findViewById(R.id.mejialabutton);
        bengaliButton.setOnClickListener(new LanguageClickListener(this, 14));
        bengaliButton.setOnTouchListener(new PressFadeListener(bengaliButton));
        ((TextView) contentView.findViewById(R.id.mejialabutton1)).setText(MyLanguageModel.BN.mLocalLGName);

        View englishButton = contentView.findViewById(R.id.enbutton);
        // EN is 15. Its label, like every other row's, is the model's own local name, so row text
        // is the same whichever of the language layouts was inflated.
        englishButton.setOnClickListener(new LanguageClickListener(this, 15));
        englishButton.setOnTouchListener(new PressFadeListener(englishButton));
        ((TextView) contentView.findViewById(R.id.enbutton1)).setText(MyLanguageModel.EN.mLocalLGName);

        View italianButton = contentView.findViewById(R.id.ydlbutton);
        // IT takes 16, the last of the non-Chinese indices. It is also the last branch of the
        // highlight chain, so an unmatched language falls through after it with nothing
        // highlighted.
        italianButton.setOnClickListener(new LanguageClickListener(this, 16));
        italianButton.setOnTouchListener(new PressFadeListener(italianButton));
        ((TextView) contentView.findViewById(R.id.ydlbutton1)).setText(MyLanguageModel.IT.mLocalLGName);

        // Highlight the currently selected language
        if (AlarmRepository.language == MyLanguageModel.EN) {
            ((TextView) contentView.findViewById(R.id.enbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.enbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.BN) {
            ((TextView) contentView.findViewById(R.id.mejialabutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.mejialabutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.RU) {
            ((TextView) contentView.findViewById(R.id.eyubutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.eyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.PT) {
            ((TextView) contentView.findViewById(R.id.ptybutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.ptybutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.ES) {
            ((TextView) contentView.findViewById(R.id.xibanyabutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.xibanyabutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.JV) {
            ((TextView) contentView.findViewById(R.id.zhuawabutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.zhuawabutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.AR) {
            ((TextView) contentView.findViewById(R.id.alaboyubutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.alaboyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.FR) {
            ((TextView) contentView.findViewById(R.id.fayubutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.fayubutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.DE) {
            ((TextView) contentView.findViewById(R.id.deyubutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.deyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.KO) {
            ((TextView) contentView.findViewById(R.id.hgbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.hgbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.JA) {
            ((TextView) contentView.findViewById(R.id.jpbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.jpbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.TH) {
            ((TextView) contentView.findViewById(R.id.taiyubutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.taiyubutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.HI) {
            ((TextView) contentView.findViewById(R.id.yindibutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.yindibutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.IN) {
            ((TextView) contentView.findViewById(R.id.yinnibutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.yinnibutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.VI) {
            ((TextView) contentView.findViewById(R.id.ynbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.ynbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.MS) {
            ((TextView) contentView.findViewById(R.id.malaibutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.malaibutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNSC) {
            ((TextView) contentView.findViewById(R.id.cnscbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cnscbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNGIR) {
            ((TextView) contentView.findViewById(R.id.cngirlbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cngirlbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNBOY) {
            ((TextView) contentView.findViewById(R.id.cnboybutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cnboybutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNYY) {
            ((TextView) contentView.findViewById(R.id.cnyybutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cnyybutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNYY1) {
            ((TextView) contentView.findViewById(R.id.cnyy1button0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cnyy1button1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNGIR1) {
            ((TextView) contentView.findViewById(R.id.cngirl1button0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cngirl1button1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNTW) {
            ((TextView) contentView.findViewById(R.id.cntwbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cntwbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.CNTS) {
            ((TextView) contentView.findViewById(R.id.cntsbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.cntsbutton1)).setTextColor(Color.RED);
        } else if (AlarmRepository.language == MyLanguageModel.IT) {
            ((TextView) contentView.findViewById(R.id.ydlbutton0)).setTextColor(Color.RED);
            ((TextView) contentView.findViewById(R.id.ydlbutton1)).setTextColor(Color.RED);
        }
    }

    /**
     * Two-row menu for MainActivityShow. timeview gets index 0 and dateview gets index 1, both
     * through ShortcutClickListener, and owner holds the MainActivityShow passed in.
     */
    public MusicMenuPopup(MainActivityShow show, Context context) {
        super();
        this.owner = show;
        // Inflates menu_time, which must contain both timeview and dateview, sized to its content
        // like the other two-row menus.
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_time, (ViewGroup) null);
        setContentView(contentView);
        setWidth(WRAP_CONTENT);
        setHeight(WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        View timeView = contentView.findViewById(R.id.timeview);
        timeView.setOnClickListener(new ShortcutClickListener(this, 0));
        timeView.setOnTouchListener(new PressFadeListener(timeView));
        View dateView = contentView.findViewById(R.id.dateview);
        // The date row gets its own ShortcutClickListener instance with index 1. The index is the
        // only thing distinguishing it from the time row's listener.
        dateView.setOnClickListener(new ShortcutClickListener(this, 1));
        dateView.setOnTouchListener(new PressFadeListener(dateView));
    }
}
