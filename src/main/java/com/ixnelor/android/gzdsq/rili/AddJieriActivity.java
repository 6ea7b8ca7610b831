/*
 * Edits an existing holiday file, or creates a new one named from the current time. A month radio
 * with a calendar picker selects a monthly rule, and a date radio with MyDatePicker selects a
 * yearly one. Audio comes from TTS, a recording or a chosen file. saveJieri copies new audio into
 * the music dir and writes the XML. It returns the path as the "filepath" extra. If no audio
 * exists at all, it first runs TTS and resumes through onTtsGenerated.
 */
package com.ixnelor.android.gzdsq.rili;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import callbacks.ActionCallback;

import app.alarm.util.AppUtils;
import app.alarm.util.TtsDialog;

import app.audio.RecordDialog;

import app.storage.ConfirmDialog;
import app.storage.PressFadeListener;
import app.storage.ProgressDialog2;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel.JieriType;
import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import app.listeners.AlarmApplication;
import app.listeners.UiMessageHandler;

import app.settings.AlarmRepository;

import lunar.AddJieriClickListener;
import lunar.WorkerThread;
import lunar.JieriTypeListener;
import lunar.ValueChangedListener;
import lunar.JieriConfig;

public class AddJieriActivity extends OnTTSListener implements NumberPicker.Formatter{
    public static final int defaultOffset=0;


    /**
     * Path of audio produced in this session that has not yet been copied into the music dir; null
     * means nothing new was produced.
     */
    public String audioPath=null;

    /**
     * The holiday being edited; its month and day are 1-based, as the 1 to 12 month picker and the
     * month-1 passed to setDate show.
     */
    public JieriConfig jieriItem;



    public EditText nameText;

    public MyDatePicker datePicker;

    public RadioButton monthRadio;
    public RadioButton dateRadio;

    public NumberPicker monthPicker;
    public NumberPicker dayPicker;

    public NumberPicker calendarTypePicker;

    public ConfirmDialog dialog;

    public WorkerThread workerThread;

    public UiMessageHandler clickHandler ;

    public View monthLayout;

    /**
     * Lives in the temp dir, which onCreate clears, and is handed to TtsDialog together with the
     * TTS output path.
     */
    public final String recordPath= AlarmRepository.getTempDir()+"jieri_temp.mp3";

    @Override
    public final void onPermissionsGranted() {
        showSourceDialog();

    }

    @Override
    public final void onTtsGenerated(String ttsText, String mp3Path) {
        // Because audioPath is now non-null, the resumed saveJieri skips the TTS branch instead of
        // opening the dialog again.
        audioPath=mp3Path;

        if(pendingSave){
            saveJieri();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_add_jieri);
        AlarmApplication.instance.bindView(this,(LinearLayout)findViewById(R.id.hengfu));
        AppUtils.setTransparentStatusBar(this);
        // Clearing happens before anything writes the recording or TTS temp files, so files left
        // over from an earlier session are removed first.
        AlarmRepository.cleanTempDir();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        clickHandler=new UiMessageHandler(this,2);

        nameText=(EditText) findViewById(R.id.nametext);

        datePicker=(MyDatePicker)findViewById(R.id.datetview);

        monthLayout=(View)findViewById(R.id.monthrootview);
        monthRadio=(RadioButton)findViewById(R.id.monthbutton);
        dateRadio =(RadioButton)findViewById(R.id.datebutton);


        // When the load fails, the error is only printed and the form continues with the
        // JieriConfig field defaults.
        String path=getIntent().getStringExtra("filepath");
        String holidayCode=AlarmRepository.language.getCountryAdmin().name;

        if(path!=null){

            jieriItem=new JieriConfig(path);
            try {
                jieriItem.loadFromXml();
            }catch (Exception e){e.printStackTrace();}
            nameText.setText(jieriItem.name);

        }
        else {
            String __dir=AlarmRepository.getJieriSubDir(holidayCode,true);
            String fileName = AlarmRepository.fileNameFormat.format(new Date())+".jr";
            jieriItem = new JieriConfig(__dir+fileName);

            Calendar cal = new GregorianCalendar();
            cal.setTime(new Date());
            // Calendar.MONTH is zero-based, so one is added to store a 1-based month; January
            // gives 0 and is stored as 1.
            jieriItem.year=cal.get(Calendar.YEAR);
            jieriItem.month=cal.get(Calendar.MONTH)+1;
            jieriItem.day=cal.get(Calendar.DAY_OF_MONTH);
        }

        View ttsButton=findViewById(R.id.ttsbutton);
        ttsButton.setOnTouchListener(new PressFadeListener(ttsButton));
        ttsButton.setOnClickListener(new AddJieriClickListener(this,2));

        View selectMusicButton=findViewById(R.id.selectmusicbutton);
        selectMusicButton.setOnTouchListener(new PressFadeListener(selectMusicButton));
        selectMusicButton.setOnClickListener(new AddJieriClickListener(this,3));

        View luyinButton=findViewById(R.id.luyinbutton);
        luyinButton.setOnTouchListener(new PressFadeListener(luyinButton));
        luyinButton.setOnClickListener(new AddJieriClickListener(this,4));

        monthRadio.setOnCheckedChangeListener(new JieriTypeListener(this,0));
        dateRadio.setOnCheckedChangeListener(new JieriTypeListener(this,1));

        // Any type outside the three monthly kinds and YEAR leaves both radios at their layout
        // defaults.
        if(jieriItem.type== JieriType.MONTH || jieriItem.type== JieriType.LUNARMONTH || jieriItem.type== JieriType.HIJRIMONTH)monthRadio.setChecked(true);
        else if(jieriItem.type== JieriType.YEAR)dateRadio.setChecked(true);

        updateViewsForType(jieriItem.type); //调整日期或者月份显示



        // Picker index 0, 1 and 2 map to HIJRIMONTH, LUNARMONTH and MONTH. saveJieri reads the
        // same mapping back, so the two must change together; every non-monthly type shows index
        // 2.
        calendarTypePicker=(NumberPicker)findViewById(R.id.lifaview2);
        calendarTypePicker.setMaxValue(2);
        calendarTypePicker.setMinValue(0);
        String[] values={getString(R.string.huili),getString(R.string.nongli),getString(R.string.yangli)};
        calendarTypePicker.setDisplayedValues(values);

        if(jieriItem.type== JieriType.MONTH)calendarTypePicker.setValue(2);
        else if(jieriItem.type== JieriType.LUNARMONTH)calendarTypePicker.setValue(1);
        else if(jieriItem.type== JieriType.HIJRIMONTH)calendarTypePicker.setValue(0);
        else calendarTypePicker.setValue(2);

        calendarTypePicker.setOnValueChangedListener(new ValueChangedListener(this,0));



        monthPicker=(NumberPicker)findViewById(R.id.monthview2);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setFormatter(this);
        monthPicker.setValue(jieriItem.month);
        monthPicker.setOnValueChangedListener(new ValueChangedListener(this,1));

        dayPicker=(NumberPicker)findViewById(R.id.dayview2);
        // This call reads monthPicker, so it must follow monthPicker.setValue, and the day range
        // is set before the stored day is applied.
        updateDayRange(calendarTypePicker.getValue());
        dayPicker.setMinValue(1);
        dayPicker.setFormatter(this);
        dayPicker.setValue(jieriItem.day);


        // Single-value pickers act as fixed month and day suffix columns, styled like the number
        // pickers beside them.
        NumberPicker monthTxtPicker = (NumberPicker)findViewById(R.id.monthtext2);
        monthTxtPicker.setMaxValue(0);
        monthTxtPicker.setMinValue(0);
        monthTxtPicker.setDisplayedValues(new String[]{getString(R.string.yue)});

        NumberPicker dayTxtPicker=(NumberPicker)findViewById(R.id.tiantext2);
        dayTxtPicker.setMaxValue(0);
        dayTxtPicker.setMinValue(0);
        dayTxtPicker.setDisplayedValues(new String[]{getString(R.string.ri)});


        // When the day suffix string is empty, its column is collapsed to zero weight and width,
        // so it takes no space in the row.
        if(getString(R.string.ri).isEmpty()){
            dayTxtPicker.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)dayTxtPicker.getLayoutParams();

            params.weight=0f;params.width=0;

            dayTxtPicker.setLayoutParams(params);

        }





        // MyDatePicker takes a zero-based month; a stored month of 3 becomes 2, which Calendar
        // reads as March.
        datePicker.setDate(jieriItem.year,jieriItem.month-1,jieriItem.day);

        findViewById(R.id.okbutton).setOnClickListener(new AddJieriClickListener(this,5));
        findViewById(R.id.cancelbutton).setOnClickListener(new AddJieriClickListener(this,0));

        View playButton=findViewById(R.id.playbutton);

        playButton.setOnClickListener(new AddJieriClickListener(this,1));
        playButton.setOnTouchListener(new PressFadeListener(playButton));

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if(resultCode==RESULT_OK) {
            // A chosen audio URI is handed to a WorkerThread together with the progress dialog
            // just shown. Results with other request codes only reach super.
            if(requestCode==1235){
                //选择录音文件
                Uri uri = intent.getData();
                if(uri!=null) {
                    Dialog d= new ProgressDialog2(this);
                    d.show();

                    new WorkerThread(this,uri,d,0).start();
                }
            }

            super.onActivityResult(requestCode,resultCode,intent);
        }
    }

    /**
     * Both views are hidden first, so exactly one is visible for the monthly types and YEAR, and
     * neither for any other type. INVISIBLE keeps their layout space, so the screen does not jump.
     */
    public final void updateViewsForType(JieriType type) {
        monthLayout.setVisibility(View.INVISIBLE);
        datePicker.setVisibility(View.INVISIBLE);

        if (type== JieriType.MONTH|| type== JieriType.LUNARMONTH|| type== JieriType.HIJRIMONTH) {
            monthLayout.setVisibility(View.VISIBLE);
        } else if(type== JieriType.YEAR) {
            datePicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * selectedLifa is the calendarTypePicker index. Index 2 uses solar month lengths; lunar and
     * hijri allow 30 days for months 1, 3, 5, 7, 9, 11 and 12 and 29 otherwise, so month 2 gets 29
     * and month 12 gets 30.
     */
    public final void updateDayRange(int selectedLifa) {
        if (selectedLifa == 2) {
            int month=monthPicker.getValue();

            setDayLimitForMonth(month);
        } else {
            //农历或回历
            int month=monthPicker.getValue();

            if(month==1 || month==3 || month==5 || month==7 || month==9 || month==11 || month==12){
                dayPicker.setMaxValue(30);
            }
            else {
                dayPicker.setMaxValue(29);
            }
        }
    }

    /**
     * February allows 29 because no year is chosen here. A month outside 1 to 12 leaves the
     * current maximum unchanged.
     */
    public final void setDayLimitForMonth(int month) {

        if(month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12){
            //大月
            dayPicker.setMaxValue(31);
        }
        else if(month==4 || month==6 || month==9 || month==11){
            //小月
            dayPicker.setMaxValue(30);
        }
        else if(month==2){
            //2月
            dayPicker.setMaxValue(29);
        }
    }





    public final void showSourceDialog(){
        new RecordDialog(this,new ActionCallback(this,9)).show();
    }

    /**
     * Set by startTts and checked in onTtsGenerated, so a TTS run begun by saveJieri ends in a
     * save, while one begun another way only stores the audio.
     */
    public boolean pendingSave = false; // 用于标记tts完成后是否继续保存


    /**
     * Zero-pads single digits for both the month and day pickers: 7 shows as "07" and 12 stays
     * "12".
     */
    @Override public final String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    /**
     * Without new audio and without stored music, this starts TTS with pendingSave and returns;
     * onTtsGenerated calls back here. New audio is copied into the music dir under a random UUID
     * name. The temp file is then deleted, and only the file name is kept in music.
     */
    public final void saveJieri() {
        /*
        如果没有新的音频文件，并且节日也没有音乐，先弹出tts，完成后再保存。
        如果有新的音频文件，将它复制到music目录下，生成随机文件名保存到jieriItem.music。
        保存属性。
         */
        if(audioPath==null){

            // Audio exists when either new audio is pending or the stored music name is non-empty;
            // otherwise the save waits for TTS.
            if(jieriItem.music==null || jieriItem.music.isEmpty()){
                //弹出tts功能
                startTts(true);



                return;
            }
        }
        try {

            if(audioPath!=null){

                // A random UUID name keeps copied audio from overwriting other files in the music
                // dir.
                File newFile=new File(AlarmRepository.getMusicDir()+UUID.randomUUID().toString()+".mp3");

                AppUtils.copyFile(new File(audioPath),newFile);

                new File(audioPath).delete();

                jieriItem.music=newFile.getName();

            }

            // This starts as YEAR and becomes a monthly type only when the month radio is checked.
            // Picker indexes 2, 1 and 0 map to MONTH, LUNARMONTH and HIJRIMONTH, mirroring
            // onCreate.
            JieriType calendarType= JieriType.YEAR;

            if(monthRadio.isChecked()) {
                if (calendarTypePicker.getValue()==2) {
                    calendarType= JieriType.MONTH;
                } else if (calendarTypePicker.getValue()==1) {
                    calendarType= JieriType.LUNARMONTH;
                }
                else if(calendarTypePicker.getValue()==0){
                    calendarType= JieriType.HIJRIMONTH;
                }

            } else if(dateRadio.isChecked()) {
                calendarType= JieriType.YEAR;

            }

            jieriItem.name=nameText.getText().toString();
            jieriItem.type=calendarType;
            // Monthly mode takes day and month from the pickers and keeps the old year. Date mode
            // takes all three from MyDatePicker and adds one to its zero-based month.
            if(monthRadio.isChecked()) {
                jieriItem.day=dayPicker.getValue();
                jieriItem.month=monthPicker.getValue();
            }
            else {
                jieriItem.day=datePicker.getDayOfMonth();
                jieriItem.month=datePicker.getMonth()+1;
                jieriItem.year=datePicker.getYear();
            }

            // A failure saving or rebuilding the holiday map is printed, and the activity stays
            // open without returning a result.
            try {
                jieriItem.saveToXml(jieriItem.filePath);
                AlarmRepository.language.getCountryAdmin().buildHolidayMap();
            }
            catch (Exception json){ json.printStackTrace(); return;}



            // The "filepath" extra is what ActivityJieri reads to reload and select the entry.
            Intent out=new Intent();
            out.putExtra("filepath",jieriItem.filePath);

            setResult(RESULT_OK,out);
            finish();
        }
        catch (Exception e){ e.printStackTrace();}
    }

    /**
     * The holiday name is the spoken text. Passing this activity as the listener routes the
     * finished mp3 path to onTtsGenerated.
     */
    public final void startTts(boolean pendingSave) {
        this.pendingSave =pendingSave;



        String mp3Path=AlarmRepository.getTempDir()+"ttstemp.mp3";
        String ttsText=nameText.getText().toString();


        //生成mp3文件
        TtsDialog d=new TtsDialog(this,ttsText,this,recordPath, mp3Path);

        d.show();

    }
}
