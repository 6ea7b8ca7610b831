/*
 * Settings screen that shows stored options from CustomApplication.settings and writes each change
 * back as soon as the user makes it. onCreate binds the views and attaches listeners. onStart then
 * copies the stored values into the widgets while suppressListeners is true, so the setChecked and
 * setProgress calls it makes are not written back into settings, and it clears the flag before
 * returning. After that, the shared onClick and onCheckedChanged handlers and the per-widget
 * anonymous listeners each write one setting. Color and music choices are handed to other
 * activities, and a few changes (toggle one, group four and the shake color) also call
 * AlarmWidgetProvider.updateWidgets.
 */
package com.zenvovex.yybs.kuai;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvovex.yybs.AtTimePlayService;
import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.ColorPickerActivity;
import com.zenvovex.yybs.tool.MusicSelectActivity;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.MyAdActivity;
import com.zenvovex.yybs.zhi.AlarmWidgetProvider;

/**
 * Serves as both the click listener and the checked-change listener for many of its own views, and
 * dispatches by view id in onClick and onCheckedChanged; the API 19 target matches the SDK check
 * in onCreate.
 */
@TargetApi(19)
public class YaoyaoSetActivity extends MyAdActivity implements OnClickListener, OnCheckedChangeListener {

	/**
	 * Shows the current shake count; the stepper saves this view's text, not the count field
	 * itself, to settings.
	 */
	private TextView countText;
	/**
	 * Shows the delay as labelPrefix, then the seconds value and labelSuffix in parentheses;
	 * rebuilt in onStart and on each user change of the delay seek bar.
	 */
	private TextView delayText;
	/**
	 * Each toggle is saved through its own setter; toggleOne also refreshes the widgets.
	 */
	private ToggleButton toggleOne;
	private ToggleButton toggleTwo;
	private ToggleButton toggleThree;
	private ToggleButton toggleFour;
	private ToggleButton toggleFive;
	private ToggleButton toggleSix;
	/**
	 * Five groups of four check boxes; any change in a group rewrites that whole group's flags as
	 * one array.
	 */
	private CheckBox groupOneBoxA;
	private CheckBox groupOneBoxB;
	private CheckBox groupOneBoxC;
	private CheckBox groupOneBoxD;
	private CheckBox groupTwoBoxA;
	private CheckBox groupTwoBoxB;
	private CheckBox groupTwoBoxC;
	private CheckBox groupTwoBoxD;
	private CheckBox groupThreeBoxA;
	private CheckBox groupThreeBoxB;
	private CheckBox groupThreeBoxC;
	private CheckBox groupThreeBoxD;
	private CheckBox groupFourBoxA;
	private CheckBox groupFourBoxB;
	private CheckBox groupFourBoxC;
	private CheckBox groupFourBoxD;
	private CheckBox groupFiveBoxA;
	private CheckBox groupFiveBoxB;
	private CheckBox groupFiveBoxC;
	private CheckBox groupFiveBoxD;
	/**
	 * Range 0 to 9, set in onStart; the progress is stored unchanged as the tilt amount.
	 */
	private SeekBar brightnessSeek;
	/**
	 * Range 0 to 35, displayed as progress / 10 + 0.5 seconds.
	 */
	private SeekBar delaySeek;
	/**
	 * Each stream check box pairs with the seek bar of the same number; a checked box means its
	 * stored volume string is non-empty, and an unchecked one means it is empty.
	 */
	private CheckBox streamOneCheck;
	private CheckBox streamTwoCheck;
	private CheckBox streamThreeCheck;
	private CheckBox streamFourCheck;
	/**
	 * Their maximum is set in onStart to the music stream's maximum volume, so progress is a
	 * volume level on that stream's scale.
	 */
	private SeekBar streamOneSeek;
	private SeekBar streamTwoSeek;
	private SeekBar streamThreeSeek;
	private SeekBar streamFourSeek;
	private Button colorButton;
	/**
	 * Kept in the range 2 to 8 by the stepper; the initial 2 is replaced from settings in onStart.
	 */
	private int count = 2;
	/**
	 * Both labels are loaded from resources in onCreate, before any delay text is built.
	 */
	private String labelPrefix = "";
	private String labelSuffix = "";
	
	//音乐路径取文件名，过长时截断
	private String shortFileName(String file){
		// lastIndexOf gives -1 when there is no slash, so +1 yields index 0 and the whole string
		// is kept; a path ending in a slash yields an empty name.
		String str = file.substring(file.lastIndexOf("/")+1);
		// An empty name shows the music_none resource text instead.
		if(str.isEmpty()) str = this.getResources().getString(R.string.music_none);
		// Names longer than 25 characters keep their first 25 plus an ellipsis, so a 30-character
		// name becomes 28 characters.
		if(str.length() > 25){
			return str.substring(0, 25) + "...";
		}else{
			return str;
		}
	}

	//刷新加号、减号和次数的描述
	private void refreshStepperDescriptions() {
		// Must run after countText changes, because the descriptions embed the count text as it is
		// at call time.
		this.setStepperDescriptions(this, this.findViewById(R.id.tilt_count_add_btn),
				this.findViewById(R.id.tilt_count_minus_btn),
				this.findViewById(R.id.tilt_count_text),
				R.string.tilt_settings_play_count);
	}
	
	//更新音乐选择按钮的描述
	private void updateMusicDescriptions(){
		// Each description is built from the title text shown at call time, so this runs after
		// onStart has set the three titles.
		this.findViewById(R.id.tilt_shake_music_select_btn).setContentDescription(
				this.getResources().getString(R.string.tilt_shake_music) + " " +
				this.getResources().getString(R.string.button_set_content_desc) + " " + 
				((TextView)this.findViewById(R.id.tilt_shake_music_title)).getText());
		
		this.findViewById(R.id.tilt_tick_music_select_btn).setContentDescription(
				this.getResources().getString(R.string.tilt_tick_music) + " " +
				this.getResources().getString(R.string.button_set_content_desc) + " " + 
				((TextView)this.findViewById(R.id.tilt_tick_music_title)).getText());
		
		this.findViewById(R.id.tilt_end_music_select_btn).setContentDescription(
				this.getResources().getString(R.string.tilt_end_music) + " " +
				this.getResources().getString(R.string.button_set_content_desc) + " " + 
				((TextView)this.findViewById(R.id.tilt_end_music_title)).getText());
	}
	
	//设置加号和减号的描述
	public static void setStepperDescriptions(Activity activity, View add, View minus,
			View text, int text_id_id) {
		// The add description is the label, a space, the add text, a space and the current-count
		// text, with the count appended directly and no separator; for a count of 3 the string
		// ends with the current-count text followed by 3.
		String button_string = activity.getResources().getString(text_id_id);
		String button_set_str = activity.getResources().getString(R.string.button_add_content_desc);
		String current_count_str = activity.getResources().getString(R.string.current_count_text);
		add.setContentDescription(button_string
				+ " " + button_set_str + " " + current_count_str
				+ ((TextView) text).getText());
		// The minus description uses the same layout with the unset text. Both read the count from
		// the text view, which must be a TextView, so the caller updates it first.
		minus.setContentDescription(activity.getResources().getString(text_id_id)
				+ " " + activity.getResources().getString(R.string.button_unset_content_desc)
				+ " " + activity.getResources().getString(R.string.current_count_text)
				+ ((TextView) text).getText());
	}

	//菜单栏返回键
	@Override
	public void finish() {
		super.finish();
	}


	/**
	 * Left empty without calling super, so nothing is written to the bundle; onStart fills the
	 * widgets from settings each time the screen starts.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result is handled; 99 is the request code that onClick passes when it
		// opens ColorPickerActivity.
		if (resultCode == RESULT_OK) {
			if (requestCode == 99 && data != null) {	// ColorPicker
				// Falls back to -1 if the picker returns no SelectedColor extra. The value is
				// saved, used as the button's text color and pushed to the widgets.
				int c = data.getIntExtra("SelectedColor", -1);
				CustomApplication.settings.setShakeColor(c);
				colorButton.setTextColor(c);
				// 刷新小部件
				AlarmWidgetProvider.updateWidgets(this);
			}

		}
		// Called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below.
		this.setContentView(R.layout.activity_yaoyaoset_text);
		
		// Loaded here because the delay listener and onStart both build the delay text from these
		// labels.
		labelPrefix = this.getResources().getString(R.string.label_reverse);
		labelSuffix = this.getResources().getString(R.string.tilt_settings_second);	
		
		// If the app check fails, the activity finishes, stops AtTimePlayService and ends the
		// process with System.exit, so nothing below runs in that case.
		if (!CustomApplication.isAppValid(this)) {
			this.finish();
			Intent it = new Intent(this, AtTimePlayService.class);
			this.stopService(it);
			System.exit(0);
		}
		
		// On API 19 and later the status and navigation bars are made translucent.
		if ( Build.VERSION.SDK_INT >= 19) {			//来实现沉浸模式
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
			        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
		
		//菜单栏 返回键
		{
			// The back arrow simply finishes the activity; settings need no save step because
			// every change is written when it happens.
			ImageView quitBtn = (ImageView) this.findViewById(R.id.back_btn);
			quitBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					YaoyaoSetActivity.this.finish();
				}
			});
			quitBtn.setOnTouchListener(new TouchFeedbackListener(quitBtn));
		}
		
		// The Three field and seek bar use the stream_four ids, and the Four ones use
		// stream_three. onClick and the seek listeners follow the same pairing, so each id reaches
		// the same setter throughout.
		streamOneCheck = (CheckBox) findViewById(R.id.tilt_settings_stream_one);
		streamTwoCheck = (CheckBox) findViewById(R.id.tilt_settings_stream_two);
		streamThreeCheck = (CheckBox) findViewById(R.id.tilt_settings_stream_four);
		streamFourCheck = (CheckBox) findViewById(R.id.tilt_settings_stream_three);
		// These are click listeners, not checked-change listeners, so the programmatic setChecked
		// calls in the seek listeners and in onStart do not reach onClick.
		streamOneCheck.setOnClickListener(this);
		streamTwoCheck.setOnClickListener(this);
		streamThreeCheck.setOnClickListener(this);
		streamFourCheck.setOnClickListener(this);
		streamOneSeek = (SeekBar) findViewById(R.id.tilt_settings_stream_one_seek);
		streamTwoSeek = (SeekBar) findViewById(R.id.tilt_settings_stream_two_seek);
		streamThreeSeek = (SeekBar) findViewById(R.id.tilt_settings_stream_four_seek);
		streamFourSeek = (SeekBar) findViewById(R.id.tilt_settings_stream_three_seek);
		streamOneSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				// Skipped while onStart loads values; otherwise setProgress there would rewrite
				// the stored volume and tick the box.
				if(suppressListeners)
					return;
				// Stores the progress as a decimal string and ticks the box, since a non-empty
				// string is what marks the stream as enabled.
				CustomApplication.settings.setStreamOneVolume(String.valueOf(progress));
				streamOneCheck.setChecked(true);
			}
		});
		streamTwoSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				if(suppressListeners)
					return;
				CustomApplication.settings.setStreamTwoVolume(String.valueOf(progress));
				streamTwoCheck.setChecked(true);
			}
		});
		streamThreeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				if(suppressListeners)
					return;
				CustomApplication.settings.setStreamThreeVolume(String.valueOf(progress));
				streamThreeCheck.setChecked(true);
			}
		});
		streamFourSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				if(suppressListeners)
					return;
				CustomApplication.settings.setStreamFourVolume(String.valueOf(progress));
				streamFourCheck.setChecked(true);
			}
		});
		
		
		// init buttons
		groupOneBoxA = (CheckBox) findViewById(R.id.tilt_settings_group_one_b);
		groupOneBoxB = (CheckBox) findViewById(R.id.tilt_settings_group_one_bb);
		groupOneBoxC = (CheckBox) findViewById(R.id.tilt_settings_group_one_bbb);
		groupOneBoxD = (CheckBox) findViewById(R.id.tilt_settings_group_one_bbbb);

		// In every group the ids ending in b, bb, bbb and bbbb bind boxes A to D, which onStart
		// fills from flag indices 0 to 3.
		groupTwoBoxA = (CheckBox) findViewById(R.id.tilt_settings_group_two_b);
		groupTwoBoxB = (CheckBox) findViewById(R.id.tilt_settings_group_two_bb);
		groupTwoBoxC = (CheckBox) findViewById(R.id.tilt_settings_group_two_bbb);
		groupTwoBoxD = (CheckBox) findViewById(R.id.tilt_settings_group_two_bbbb);

		groupThreeBoxA = (CheckBox) findViewById(R.id.tilt_settings_group_three_b);
		groupThreeBoxB = (CheckBox) findViewById(R.id.tilt_settings_group_three_bb);
		groupThreeBoxC = (CheckBox) findViewById(R.id.tilt_settings_group_three_bbb);
		groupThreeBoxD = (CheckBox) findViewById(R.id.tilt_settings_group_three_bbbb);

		groupFourBoxA = (CheckBox) findViewById(R.id.tilt_settings_group_four_b);
		groupFourBoxB = (CheckBox) findViewById(R.id.tilt_settings_group_four_bb);
		groupFourBoxC = (CheckBox) findViewById(R.id.tilt_settings_group_four_bbb);
		groupFourBoxD = (CheckBox) findViewById(R.id.tilt_settings_group_four_bbbb);

		groupFiveBoxA = (CheckBox) findViewById(R.id.tilt_settings_group_five_b);
		groupFiveBoxB = (CheckBox) findViewById(R.id.tilt_settings_group_five_bb);
		groupFiveBoxC = (CheckBox) findViewById(R.id.tilt_settings_group_five_bbb);
		groupFiveBoxD = (CheckBox) findViewById(R.id.tilt_settings_group_five_bbbb);
		
		// Opens the color picker through onClick; its text color shows the stored shake color.
		colorButton = (Button) findViewById(R.id.tilt_settings_color_btn);
		
		// The toggles are looked up at different points in onCreate, but all of them are bound
		// before onStart reads from them.
		toggleFive = (ToggleButton) findViewById(R.id.tilt_settings_fifth_toggle_btn);
		toggleSix = (ToggleButton) findViewById(R.id.tilt_settings_seventh_toggle_btn);
		toggleTwo = (ToggleButton) findViewById(R.id.tilt_settings_third_toggle_btn);
		
		countText = (TextView) findViewById(R.id.tilt_count_text);
		// Both stepper buttons go through onClick, which clamps the count and saves it.
		View minus = findViewById(R.id.tilt_count_minus_btn);
		minus.setOnClickListener(this);
		minus.setOnTouchListener(new TouchFeedbackListener(minus));
		
		View add = findViewById(R.id.tilt_count_add_btn);
		add.setOnClickListener(this);
		add.setOnTouchListener(new TouchFeedbackListener(add));
		
		brightnessSeek = (SeekBar) findViewById(R.id.tilt_amount_setting_seek);
		delaySeek = (SeekBar) findViewById(R.id.tilt_settings_delay_seek);
		delayText = (TextView) findViewById(R.id.tilt_settings_delay_text);
		
		toggleThree = (ToggleButton) findViewById(R.id.tilt_settings_third_one_btn);

		// set listeners
		groupOneBoxA.setOnCheckedChangeListener(this);
		// All twenty group boxes share onCheckedChanged, which finds the group from the view id.
		groupOneBoxB.setOnCheckedChangeListener(this);
		groupOneBoxC.setOnCheckedChangeListener(this);
		groupOneBoxD.setOnCheckedChangeListener(this);

		groupTwoBoxA.setOnCheckedChangeListener(this);
		groupTwoBoxB.setOnCheckedChangeListener(this);
		groupTwoBoxC.setOnCheckedChangeListener(this);
		groupTwoBoxD.setOnCheckedChangeListener(this);

		groupThreeBoxA.setOnCheckedChangeListener(this);
		groupThreeBoxB.setOnCheckedChangeListener(this);
		groupThreeBoxC.setOnCheckedChangeListener(this);
		groupThreeBoxD.setOnCheckedChangeListener(this);

		groupFourBoxA.setOnCheckedChangeListener(this);
		groupFourBoxB.setOnCheckedChangeListener(this);
		groupFourBoxC.setOnCheckedChangeListener(this);
		groupFourBoxD.setOnCheckedChangeListener(this);

		
		groupFiveBoxA.setOnCheckedChangeListener(this);
		groupFiveBoxB.setOnCheckedChangeListener(this);
		groupFiveBoxC.setOnCheckedChangeListener(this);
		groupFiveBoxD.setOnCheckedChangeListener(this);
		
		colorButton.setOnClickListener(this);
		
		// music picker buttons
		this.findViewById(R.id.tilt_shake_music_select_btn).setOnClickListener(this);
		// The three music buttons are handled in onClick, each opening MusicSelectActivity for its
		// own file.
		this.findViewById(R.id.tilt_tick_music_select_btn).setOnClickListener(this);
		this.findViewById(R.id.tilt_end_music_select_btn).setOnClickListener(this);
		
		toggleFour = (ToggleButton) findViewById(R.id.tilt_settings_fourth_toggle_btn);
		toggleOne = (ToggleButton) findViewById(R.id.tilt_settings_first_toggle_btn);

		// Set on Toggle handlers
		toggleFour.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Every toggle listener returns early during onStart's loading, so restoring a
				// toggle does not rewrite its stored value.
				if(suppressListeners)
					return;
				// Reads the toggle's own state, which equals the isChecked argument here.
				CustomApplication.settings.setToggleFourOn(toggleFour.isChecked());
			}
		});
		toggleTwo.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(suppressListeners)
					return;
				CustomApplication.settings.setToggleTwoOn(toggleTwo.isChecked());
			}
		});
		toggleFive.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(suppressListeners)
					return;
				CustomApplication.settings.setToggleFiveOn(toggleFive.isChecked());
			}
		});
		toggleSix.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(suppressListeners)
					return;
				CustomApplication.settings.setToggleSixOn(toggleSix.isChecked());
			}
		});

		toggleThree.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(suppressListeners)
					return;
				CustomApplication.settings.setToggleThreeOn(toggleThree.isChecked());
			}
		});
		toggleOne.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(suppressListeners)
					return;
				// Only this toggle, of the six, also refreshes the widgets.
				CustomApplication.settings.setToggleOneOn(toggleOne.isChecked());
				// 刷新小部件
				AlarmWidgetProvider.updateWidgets(YaoyaoSetActivity.this);
			}
		});
		

		brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				if(suppressListeners)
					return;
				// Stored as the raw progress, 0 to 9.
				CustomApplication.settings.setTiltAmount(progress);
			}
		});
		delaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean frormUser) {
				if(suppressListeners)
					return;
				// Stores the raw progress and shows progress / 10 + 0.5 seconds: 0 shows 0.5, 12
				// shows 1.7, and the maximum 35 shows 4.0.
				CustomApplication.settings.setDelay(progress);
				delayText.setText(labelPrefix + "("
						+ ((float) progress / 10 + 0.5f) + labelSuffix + ")");
			}
		});

		// Called last, after every view and listener in onCreate has been bound.
		requestStorage();

	}

	/**
	 * True only during onStart's loading block; each seek and checked-change listener that writes
	 * settings returns early while it is set.
	 */
	private boolean suppressListeners = false;	

	@Override
	protected void onStart() {
		
		DialogHelper.show(this, DialogHelper.getDefaultType(),
				(LinearLayout) findViewById(R.id.the_whole_shit));
		
		// Raised before any setChecked or setProgress below, so the listeners ignore these calls.
		suppressListeners = true;
		// Every stream seek bar uses the music stream's maximum volume as its range, set before
		// its progress so the stored level is not clipped.
		int maxVolume = ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE))
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		String streamOne = CustomApplication.settings.getStreamOneVolume();
		// A non-empty stored string means the stream is enabled.
		streamOneCheck.setChecked(!streamOne.isEmpty());
		streamOneSeek.setMax(maxVolume);
		// An empty or non-numeric string makes Integer.valueOf throw; the exception is swallowed
		// and the seek bar keeps its current progress.
		try{
			streamOneSeek.setProgress(Integer.valueOf(streamOne));
		} catch (Exception e){
			//没有正确设置音量
		}
		String streamTwo = CustomApplication.settings.getStreamTwoVolume();
		streamTwoCheck.setChecked(!streamTwo.isEmpty());
		streamTwoSeek.setMax(maxVolume);
		try{
			streamTwoSeek.setProgress(Integer.valueOf(streamTwo));
		} catch (Exception e){
			//没有正确设置音量
		}
		String streamThree = CustomApplication.settings.getStreamThreeVolume();
		streamThreeCheck.setChecked(!streamThree.isEmpty());
		streamThreeSeek.setMax(maxVolume);
		try{
			streamThreeSeek.setProgress(Integer.valueOf(streamThree));
		} catch (Exception e){
			//没有正确设置音量
		}
		String streamFour = CustomApplication.settings.getStreamFourVolume();
		streamFourCheck.setChecked(!streamFour.isEmpty());
		streamFourSeek.setMax(maxVolume);
		try{
			streamFourSeek.setProgress(Integer.valueOf(streamFour));
		} catch (Exception e){
			//没有正确设置音量
		}
		
		
		// Only indices 0 to 3 are read; the arrays written in onCheckedChanged carry a fifth
		// element that is false.
		Boolean[] yaoyaoArr = CustomApplication.settings.getGroupOneFlags();
		groupOneBoxA.setChecked(yaoyaoArr[0]);
		groupOneBoxB.setChecked(yaoyaoArr[1]);
		groupOneBoxC.setChecked(yaoyaoArr[2]);
		groupOneBoxD.setChecked(yaoyaoArr[3]);

		Boolean[] yaoyaoArr2 = CustomApplication.settings.getGroupTwoFlags();
		groupTwoBoxA.setChecked(yaoyaoArr2[0]);
		groupTwoBoxB.setChecked(yaoyaoArr2[1]);
		groupTwoBoxC.setChecked(yaoyaoArr2[2]);
		groupTwoBoxD.setChecked(yaoyaoArr2[3]);

		Boolean[] yaoyaoArr3 = CustomApplication.settings.getGroupThreeFlags();
		groupThreeBoxA.setChecked(yaoyaoArr3[0]);
		groupThreeBoxB.setChecked(yaoyaoArr3[1]);
		groupThreeBoxC.setChecked(yaoyaoArr3[2]);
		groupThreeBoxD.setChecked(yaoyaoArr3[3]);

		Boolean[] yaoyaoArr4 = CustomApplication.settings.getGroupFourFlags();
		groupFourBoxA.setChecked(yaoyaoArr4[0]);
		groupFourBoxB.setChecked(yaoyaoArr4[1]);
		groupFourBoxC.setChecked(yaoyaoArr4[2]);
		groupFourBoxD.setChecked(yaoyaoArr4[3]);

		Boolean[] yaoyaoArr5 = CustomApplication.settings.getGroupFiveFlags();
		groupFiveBoxA.setChecked(yaoyaoArr5[0]);
		groupFiveBoxB.setChecked(yaoyaoArr5[1]);
		groupFiveBoxC.setChecked(yaoyaoArr5[2]);
		groupFiveBoxD.setChecked(yaoyaoArr5[3]);

		// Shows the stored shake color as the button's text color.
		colorButton.setTextColor(CustomApplication.settings.getShakeColor());		

		toggleOne.setChecked(CustomApplication.settings.isToggleOneOn());
		toggleTwo.setChecked(CustomApplication.settings.isToggleTwoOn());
		toggleFive.setChecked(CustomApplication.settings.isToggleFiveOn());
		toggleSix.setChecked(CustomApplication.settings.isToggleSixOn());
		
		// The count is loaded, shown and used for the stepper descriptions together, so all three
		// agree.
		count = CustomApplication.settings.getShakeCount();
		countText.setText(String.valueOf(count));
		this.refreshStepperDescriptions();
		
		toggleFour.setChecked(CustomApplication.settings.isToggleFourOn());
		toggleThree.setChecked(CustomApplication.settings.isToggleThreeOn());
		// setMax comes before setProgress because a seek bar clamps progress to its current
		// maximum.
		brightnessSeek.setMax(9);		// 0 - 9
		brightnessSeek.setProgress(CustomApplication.settings.getTiltAmount());
		delaySeek.setMax(35);			// 0 - 35
		delaySeek.setProgress(CustomApplication.settings.getDelay());
		// The delay listener is suppressed here, so the label is built directly with the same
		// formula; a stored 5 shows 1.0.
		float d = (float) CustomApplication.settings.getDelay() / 10 + 0.5f;
		delayText.setText(labelPrefix + "(" + d	+ labelSuffix + ")");
		
		((TextView)findViewById(R.id.tilt_shake_music_title)).setText(this.shortFileName(CustomApplication.settings.getShakeMusicPath()));
		((TextView)findViewById(R.id.tilt_tick_music_title)).setText(this.shortFileName(CustomApplication.settings.getTickMusicPath()));
		((TextView)findViewById(R.id.tilt_end_music_title)).setText(this.shortFileName(CustomApplication.settings.getEndMusicPath()));
		
		// 更新音乐描述
		this.updateMusicDescriptions();
		
		// Cleared before super.onStart, so later user edits are saved again.
		suppressListeners = false;
		super.onStart();
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignores the programmatic setChecked calls made while onStart loads the groups.
		if(suppressListeners)
			return;
		// Finds the group from the changed box's id and saves all four boxes of that group plus a
		// trailing false, in box order A to D.
		if (buttonView.getId() == R.id.tilt_settings_group_three_b
				|| buttonView.getId() == R.id.tilt_settings_group_three_bb
				|| buttonView.getId() == R.id.tilt_settings_group_three_bbb
				|| buttonView.getId() == R.id.tilt_settings_group_three_bbbb) {
			CustomApplication.settings.setGroupThreeFlags(new Boolean[] { groupThreeBoxA.isChecked(),
					groupThreeBoxB.isChecked(), groupThreeBoxC.isChecked(),
					groupThreeBoxD.isChecked(), false });
		} else if (buttonView.getId() == R.id.tilt_settings_group_one_b
				|| buttonView.getId() == R.id.tilt_settings_group_one_bb
				|| buttonView.getId() == R.id.tilt_settings_group_one_bbb
				|| buttonView.getId() == R.id.tilt_settings_group_one_bbbb) {
			CustomApplication.settings.setGroupOneFlags(new Boolean[] { groupOneBoxA.isChecked(),
					groupOneBoxB.isChecked(), groupOneBoxC.isChecked(),
					groupOneBoxD.isChecked(), false });
		} else if (buttonView.getId() == R.id.tilt_settings_group_two_b
				|| buttonView.getId() == R.id.tilt_settings_group_two_bb
				|| buttonView.getId() == R.id.tilt_settings_group_two_bbb
				|| buttonView.getId() == R.id.tilt_settings_group_two_bbbb) {
			CustomApplication.settings.setGroupTwoFlags(new Boolean[] { groupTwoBoxA.isChecked(),
					groupTwoBoxB.isChecked(), groupTwoBoxC.isChecked(),
					groupTwoBoxD.isChecked(), false });
		} else if (buttonView.getId() == R.id.tilt_settings_group_four_b
				|| buttonView.getId() == R.id.tilt_settings_group_four_bb
				|| buttonView.getId() == R.id.tilt_settings_group_four_bbb
				|| buttonView.getId() == R.id.tilt_settings_group_four_bbbb) {
			// Only group four also refreshes the widgets.
			CustomApplication.settings.setGroupFourFlags(new Boolean[] { groupFourBoxA.isChecked(),
					groupFourBoxB.isChecked(), groupFourBoxC.isChecked(),
					groupFourBoxD.isChecked(), false });
			// 刷新小部件
			AlarmWidgetProvider.updateWidgets(this);
		}else if (buttonView.getId() == R.id.tilt_settings_group_five_b
				|| buttonView.getId() == R.id.tilt_settings_group_five_bb
				|| buttonView.getId() == R.id.tilt_settings_group_five_bbb
				|| buttonView.getId() == R.id.tilt_settings_group_five_bbbb) {
			CustomApplication.settings.setGroupFiveFlags(new Boolean[] { groupFiveBoxA.isChecked(),
					groupFiveBoxB.isChecked(), groupFiveBoxC.isChecked(),
					groupFiveBoxD.isChecked(), false });
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tilt_shake_music_select_btn){
			Intent intent = new Intent(this, MusicSelectActivity.class);
			// Passes the current file's absolute path under the extra key file; startActivity
			// returns no result here, and the titles shown are read from settings in onStart.
			intent.putExtra("file", CustomApplication.settings.getShakeMusicFile().getAbsolutePath());
			startActivity(intent);
		} else if(v.getId() == R.id.tilt_tick_music_select_btn){
			Intent intent = new Intent(this, MusicSelectActivity.class);
			intent.putExtra("file", CustomApplication.settings.getTickMusicFile().getAbsolutePath());
			startActivity(intent);
		} else if(v.getId() == R.id.tilt_end_music_select_btn){
			Intent intent = new Intent(this, MusicSelectActivity.class);
			intent.putExtra("file", CustomApplication.settings.getEndMusicFile().getAbsolutePath());
			startActivity(intent);
		} else if(v.getId() == R.id.tilt_settings_color_btn){
			// Starts the picker with the current color and request code 99, which onActivityResult
			// checks.
			Intent intent = new Intent(this, ColorPickerActivity.class);
			intent.putExtra("SelectedColor", CustomApplication.settings.getShakeColor());
			startActivityForResult(intent, 99);
		} else if(v.getId() == R.id.tilt_count_add_btn){
			// Increments and clamps at 8, so tapping at 8 gives 9 and then back to 8; the value
			// saved is countText's text.
			++count;
			if(count > 8)
				count = 8;
			countText.setText(String.valueOf(count));
			CustomApplication.settings.setShakeCount(countText.getText().toString());
			this.refreshStepperDescriptions();
		} else if(v.getId() == R.id.tilt_count_minus_btn){
			// Decrements and clamps at 2, so tapping at 2 gives 1 and then back to 2.
			--count;
			if(count < 2)
				count = 2;
			countText.setText(String.valueOf(count));
			CustomApplication.settings.setShakeCount(countText.getText().toString());
			this.refreshStepperDescriptions();
		} else if(v.getId() == R.id.tilt_settings_stream_one){
			// A checked box saves the seek bar's current progress; an unchecked box saves an empty
			// string, the disabled marker that onStart reads.
			CustomApplication.settings.setStreamOneVolume(streamOneCheck.isChecked() ? String.valueOf(streamOneSeek.getProgress()) : "");
		} else if(v.getId() == R.id.tilt_settings_stream_two){
			CustomApplication.settings.setStreamTwoVolume(streamTwoCheck.isChecked() ? String.valueOf(streamTwoSeek.getProgress()) : "");
		} else if(v.getId() == R.id.tilt_settings_stream_four){
			CustomApplication.settings.setStreamThreeVolume(streamThreeCheck.isChecked() ? String.valueOf(streamThreeSeek.getProgress()) : "");
		} else if(v.getId() == R.id.tilt_settings_stream_three){
			CustomApplication.settings.setStreamFourVolume(streamFourCheck.isChecked() ? String.valueOf(streamFourSeek.getProgress()) : "");
		} 
	}
	
}
