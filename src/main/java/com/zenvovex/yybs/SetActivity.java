/*
 * Runs the settings screen. Its toggles, volume bar and four mutually exclusive option checkboxes
 * mirror values held in CustomApplication. loadSettings pushes the stored values into the widgets
 * while suppressListeners is raised; after that each listener writes a change straight back.
 * finish() then calls applySettings(true). A main-thread Handler drives a spinner and a toast for
 * a background wave-file import and reloads the data on success. Clicks open help, an update
 * check, code sharing, the mode dialog and file or directory selection.
 */
package com.zenvovex.yybs;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenvovex.yybs.file.HIMA_DirSelectActivity;
import com.zenvovex.yybs.file.HIMA_FileSelectActivity;
import com.zenvovex.yybs.tool.ConfirmDialog2;
import com.zenvovex.yybs.tool.FileUtils;
import com.zenvovex.yybs.tool.InfoDialog;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.tool.TouchFeedbackListener2;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.FinishCallback;
import com.zenvovex.yybs.unit.MyAdActivity;

import java.io.File;

public class SetActivity extends MyAdActivity implements OnClickListener, OnCheckedChangeListener {

	/**
	 * onCheckedChanged makes these four behave like one radio group.
	 */
	private CheckBox option1CheckBox;
	private CheckBox option2CheckBox;
	private CheckBox option3CheckBox;
	private CheckBox option4CheckBox;
	
	private LinearLayout helpLayout;
	private TextView versionText;
	private View shareLayout;
	private LinearLayout updateLayout;

	private TextView modeText;
	private CustomApplication app;

	/**
	 * True only while loadSettings runs. Every listener checks it, so the programmatic setChecked
	 * and setProgress calls neither write back to the app nor trigger the exclusivity logic.
	 */
	private boolean suppressListeners = false;

	private ToggleButton toggleC;
	private ToggleButton toggleD;
	private ToggleButton toggleE;
	private ToggleButton toggleF;
	private ToggleButton toggleG;
	private ToggleButton toggleH;
	private ToggleButton toggleI;
	private ToggleButton toggleJ;
	private ToggleButton toggleK;
	private ToggleButton toggleL;
	private ToggleButton toggleM;
	private ToggleButton toggleN;
	private ToggleButton toggleO;

	private SeekBar volumeSeekBar;

	/**
	 * Needs app and every widget field already assigned, so onCreate calls it last; the handler
	 * calls it again after a successful import.
	 */
	private void loadSettings() {
		suppressListeners = true;

		toggleM.setChecked(CustomApplication.instance.isBushuEnabled());
		toggleN.setChecked(CustomApplication.instance.isCishuEnabled());

		toggleF.setChecked(app.isShEnabled());
		// The toggle shows the inverse of the disabled flag, and its listener stores the inverse
		// back, so "checked" means "not disabled".
		toggleG.setChecked(!app.isJianlouDisabled());

		toggleH.setChecked(app.isCancelWithUserPresent());

		toggleI.setChecked(app.isCloseWhenPlayOver());
		toggleJ.setChecked(app.isCloseWhenLocked());

		toggleC.setChecked(app.isTingboEnabled());
		toggleE.setChecked(app.isServerEnabled());

		toggleD.setChecked(app.isSihuababofangEnabled());
		toggleO.setChecked(app.isZhendongLashiEnabled());

		toggleK.setChecked(app.isWifiEnabled());
		toggleL.setChecked(app.isCreaterDialogEnabled());

		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// The range comes from the music stream's maximum, and the max is set before the progress
		// so the stored volume is not clamped against the old maximum.
		volumeSeekBar.setMax(max);
		volumeSeekBar.setProgress(app.getVolume());

		// Stored types 1 and 3 both check option1, 2 checks option2, 4 checks option3 and 5 checks
		// option4; any other value checks none. The others are not unchecked here because the
		// listeners are muted.
		int optionType = app.getOptionType();
		if (optionType == 1) {
			option1CheckBox.setChecked(true);
		} else if (optionType == 2) {
			option2CheckBox.setChecked(true);
		} else if (optionType == 3) {
			option1CheckBox.setChecked(true);
		} else if (optionType == 4) {
			option3CheckBox.setChecked(true);
		} else if (optionType == 5) {
			option4CheckBox.setChecked(true);
		}

		updateModeText();

		suppressListeners = false;
	}

	/**
	 * The local variable shadows the field but holds the same application object.
	 */
	private void saveSettings() {
		CustomApplication app = (CustomApplication) getApplication();
		app.applySettings(true);

	}

	private void updateModeText() {
		// Modes 0 to 5 each pick a string; any other value leaves the label's text unchanged.
		int mode = app.getJingyinMode();
		if (mode == 0)
			modeText.setText(this.getResources().getString(R.string.setting_jingyin_close));
		else if (mode == 1)
			modeText.setText(this.getResources().getString(R.string.setting_jingyin_always));
		else if (mode == 2)
			modeText.setText(this.getResources().getString(R.string.setting_jingyin_timespan));
		else if (mode == 3)
			modeText.setText(this.getResources().getString(R.string.setting_jingyin_battery_low));
		else if (mode == 4)
			modeText.setText(this.getResources().getString(R.string.setting_jingyin_connectedswitcher));
		else if (mode == 5)
			modeText.setText(this.getResources().getString(R.string.setting_jingyin_disconnectedswitcher));
	}

	@Override
	public void finish() {
		// Settings are applied before the activity closes, whichever path calls finish().
		saveSettings();
		super.finish();
	}

	/**
	 * The dialog exists only after a 101 message, so the 102 branch checks it for null.
	 */
	private ProgressDialog progressDialog;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_activity);

		app = (CustomApplication) getApplication();

		if(Build.VERSION.SDK_INT>=19)
		{
			Window window = getWindow();  
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  
	                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		
		// init Handler
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// arg1 101 shows a non-cancelable spinner. arg1 102 closes it, toasts msg.obj and,
				// when arg2 is 0 (success), reloads app data and then the widgets. The handler is
				// built on the UI thread, so messages sent from the import thread run here.
				if (msg.arg1 == 101) {
					progressDialog = new ProgressDialog(SetActivity.this) {
						@Override
						public void onBackPressed() {
							super.onBackPressed();
						}
					};
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.dialog_loading));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else if (msg.arg1 == 102) {

					if (progressDialog != null)
						progressDialog.cancel();

					Toast.makeText(SetActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();

					if (msg.arg2 == 0) {
						CustomApplication.instance.reloadData();
						loadSettings();
					}
				}
				return false;
			}
		});

		DialogHelper.attachView(this, DialogHelper.defaultViewType(), (LinearLayout) findViewById(R.id.dialogLayout));

		// Opens a fixed web address through whatever app handles ACTION_VIEW.
		findViewById(R.id.xintao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.zenvovex.android.google.pro");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		ImageView buttonImageView = (ImageView) this.findViewById(R.id.backImageView);
		buttonImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SetActivity.this.finish();
			}
		});
		buttonImageView.setOnTouchListener(new TouchFeedbackListener(buttonImageView));

		// Every widget is bound before the listeners are attached and before loadSettings reads
		// into them.
		toggleF = (ToggleButton) findViewById(R.id.sh);
		toggleG = (ToggleButton) findViewById(R.id.jianlou);
		toggleH = (ToggleButton) findViewById(R.id.cancelwithuserpresent);
		toggleI = (ToggleButton) findViewById(R.id.closewhenplayover);
		toggleJ = (ToggleButton) findViewById(R.id.closewhenlocked);
		volumeSeekBar = (SeekBar) findViewById(R.id.volumebar);
		toggleK = (ToggleButton) findViewById(R.id.wifi);
		toggleL = (ToggleButton) findViewById(R.id.createrdialog);
		toggleM = (ToggleButton) findViewById(R.id.bushu);

		toggleN = (ToggleButton) findViewById(R.id.cishu);
		toggleO = (ToggleButton) findViewById(R.id.togglezhendonglashi);
		option1CheckBox = (CheckBox) findViewById(R.id.option1);
		option2CheckBox = (CheckBox) findViewById(R.id.option2);
		option3CheckBox = (CheckBox) findViewById(R.id.option3);
		option4CheckBox = (CheckBox) findViewById(R.id.option4);
		helpLayout = (LinearLayout) findViewById(R.id.helplayout);

		versionText = (TextView) findViewById(R.id.version);

		shareLayout = (LinearLayout) findViewById(R.id.sharelayout);
		updateLayout = (LinearLayout) findViewById(R.id.updatelayout);

		versionText.setOnClickListener(this);
		updateLayout.setOnTouchListener(new TouchFeedbackListener2());
		updateLayout.setOnClickListener(this);

		helpLayout.setOnClickListener(this);
		helpLayout.setOnTouchListener(new TouchFeedbackListener2());

		View wifiPlayLayout = (View) findViewById(R.id.onWifi_layout);
		wifiPlayLayout.setOnClickListener(this);
		wifiPlayLayout.setOnTouchListener(new TouchFeedbackListener2());

		View onWifi2_layout = (View) findViewById(R.id.onWifi2_layout);
		onWifi2_layout.setOnClickListener(this);
		onWifi2_layout.setOnTouchListener(new TouchFeedbackListener2());

		shareLayout.setOnClickListener(this);
		shareLayout.setOnTouchListener(new TouchFeedbackListener2());

		option1CheckBox.setOnCheckedChangeListener(this);
		option2CheckBox.setOnCheckedChangeListener(this);
		option3CheckBox.setOnCheckedChangeListener(this);
		option4CheckBox.setOnCheckedChangeListener(this);

		findViewById(R.id.layout_jingyin).setOnClickListener(this);
		modeText = (TextView) findViewById(R.id.textView1);

		toggleC = (ToggleButton) findViewById(R.id.tingbo);
		toggleE = (ToggleButton) findViewById(R.id.server);
		toggleD = (ToggleButton) findViewById(R.id.sihuababofang);

		// Every toggle listener follows the same pattern: do nothing while suppressed, otherwise
		// write the toggle's new state to the app at once. isChecked() on the toggle equals the
		// callback's argument.
		toggleD.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setSihuababofangEnabled(toggleD.isChecked());
				}
			}
		});

		toggleO.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setZhendongLashiEnabled(toggleO.isChecked());
				}
			}
		});

		toggleC.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setTingboEnabled(toggleC.isChecked());
				}
			}
		});

		toggleE.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setServerEnabled(toggleE.isChecked());
				}
			}
		});

		toggleG.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					// Inverted on write to match the inverted read in loadSettings.
					app.setJianlouDisabled(!toggleG.isChecked());
				}
			}
		});

		toggleH.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setCancelWithUserPresent(toggleH.isChecked());
				}
			}
		});

		toggleI.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean isChecked) {
				if (!suppressListeners) {
					app.setCloseWhenPlayOver(toggleI.isChecked());
				}
			}
		});

		toggleF.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean isChecked) {
				if (!suppressListeners) {
					app.setShEnabled(toggleF.isChecked());
				}
			}
		});

		toggleJ.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setCloseWhenLocked(toggleJ.isChecked());
				}
			}
		});

		toggleK.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setWifiEnabled(toggleK.isChecked());
				}
			}
		});

		toggleL.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					app.setCreaterDialogEnabled(toggleL.isChecked());
				}
			}
		});

		toggleM.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					// These two go through CustomApplication.instance rather than the app field.
					CustomApplication.instance.setBushuEnabled(toggleM.isChecked());
				}
			}
		});

		toggleN.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!suppressListeners) {
					CustomApplication.instance.setCishuEnabled(toggleN.isChecked());
				}
			}
		});

		volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (!suppressListeners) {
					// Written on every progress change, including each step of a drag, but not
					// during loadSettings.
					app.setVolume(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Builds "label:v" plus the version name; a null or empty version gives just "label:v". If
		// the package lookup fails the label keeps its layout text.
		try {
			PackageManager localPackageManager = this.getApplicationContext().getPackageManager();
			ApplicationInfo info = localPackageManager.getApplicationInfo(this.getPackageName(), 0);
			String name = (String) localPackageManager.getApplicationLabel(info);
			String versionName = localPackageManager.getPackageInfo(getPackageName(), 0).versionName;

			versionText.setText(name + ":v" + (versionName == null || versionName.length() <= 0 ? "" : versionName));
		} catch (NameNotFoundException localNameNotFoundException) {
		}

		requestStorage();

		TextView shareTextView = (TextView) findViewById(R.id.shareTextView);

		// The share row's text ends with the same code the share click copies.
		shareTextView.setText(this.getResources().getString(R.string.set_share) + CustomApplication.getVerifyCode(this));

		// Called last so that every widget and listener exists and the listeners see
		// suppressListeners set.
		loadSettings();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.updatelayout) {

			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper.checkUpdate(this, true);

		} else if (v.getId() == R.id.helplayout) {
			Intent intent = new Intent();
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);

		} else if (v.getId() == R.id.sharelayout) {

			// The code goes to the clipboard first, then the dialog shows it.
			ClipboardManager clip2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			String code = CustomApplication.getVerifyCode(this);
			clip2.setText(code);

			new InfoDialog(this, this.getResources().getString(R.string.dialog_title),
					this.getResources().getString(R.string.info_yzm) + code
							+ getResources().getString(R.string.info_yzm_copy)) {
				@Override
				protected void onClose() {
				}
			}.show();

		} else if (v.getId() == R.id.layout_jingyin) {

			DialogHelper.runWhenReady(this, new FinishCallback() {

				@Override
				public void onFinish() {

					// onModeSelected ignores its argument; updateModeText rereads the mode from
					// app.
					JingyinModeDialog dlg = new JingyinModeDialog(SetActivity.this) {

						@Override
						protected void onModeSelected(int mode) {

							updateModeText();
						}

						@Override
						protected void onCanceled() {
						}
					};
					dlg.show();
				}

			});

		} else if (v.getId() == R.id.onWifi_layout) {
			Intent intent = new Intent();
			intent.setClass(this, HIMA_DirSelectActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.onWifi2_layout) {

			Intent intent = new Intent();
			intent.setClass(this, HIMA_FileSelectActivity.class);
			// Request code 234 is the one onActivityResult handles.
			startActivityForResult(intent, 234);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; the 234 branch reads the path from the "file" extra
		// of the returned data.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 234:
				final String d = data.getStringExtra("file");

				final String successMessage = getResources().getString(R.string.file_onwifi_success);
				final String notFind_message = getResources().getString(R.string.file_onwifi_error_notwavefile);

				new ConfirmDialog2(SetActivity.this, SetActivity.this.getResources().getString(R.string.dialog_title),
						SetActivity.this.getResources().getString(R.string.set_bfall_message)) {
					@Override
					protected void onConfirm() {
						Thread thread = new Thread() {

							@Override
							public void run() {

								// The worker first posts 101 to show the spinner. The result goes
								// in a second, new Message, since a message already sent cannot be
								// sent again.
								Message msg = new Message();
								msg.arg1 = 101;
								handler.sendMessage(msg);

								msg = new Message();
								msg.arg1 = 102;
								// arg2 starts at 0 (success) and the catch turns it to 1, which
								// skips the reload in the handler.
								msg.arg2 = 0;

								try {
									File wavFile = new File(d);
									// A file that is not a wave file throws the not-found message,
									// which lands in the catch and becomes the toast text.
									if (!FileUtils.isWaveFile(wavFile))
										throw new Exception(notFind_message);

									// import into the parent of the data directory
									File realDir = new File(DialogHelper.getDataPath()).getParentFile();

									// The handler is passed along with the file and the target
									// directory, the parent of the data path.
									FileUtils.importFiles(new File(d), realDir, false, handler);

									msg.obj = successMessage;

								} catch (Exception e) {
									msg.arg2 = 1;
									msg.obj = e.getMessage();
								}

								handler.sendMessage(msg);
							}
						};
						thread.start();
					}

					@Override
					protected void onCancelled() {
					}
				}.show();

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean bool) {

		// Muted during loadSettings, so restoring a stored option does not rerun the logic below.
		if (suppressListeners) {
			return;
		}

		if (v.getId() == R.id.option1 || v.getId() == R.id.option2 || v.getId() == R.id.option3
				|| v.getId() == R.id.option4) {

			// Checking one box unchecks the other three. Each of those setChecked calls re-enters
			// this method for a now-unchecked box. No branch matches there, and the at-least-one
			// check sees the new box checked. Checking option2 while option1 is set therefore runs
			// setOptionType(2) once inside and once outside.
			if (v.getId() == R.id.option1 && (option1CheckBox.isChecked())) {
				option2CheckBox.setChecked(!option1CheckBox.isChecked());
				option3CheckBox.setChecked(!option1CheckBox.isChecked());
				option4CheckBox.setChecked(!option1CheckBox.isChecked());
			} else if (v.getId() == R.id.option2 && (option2CheckBox.isChecked())) {
				option1CheckBox.setChecked(!option2CheckBox.isChecked());
				option3CheckBox.setChecked(!option2CheckBox.isChecked());
				option4CheckBox.setChecked(!option2CheckBox.isChecked());
			} else if (v.getId() == R.id.option3 && (option3CheckBox.isChecked())) {
				option2CheckBox.setChecked(!option3CheckBox.isChecked());
				option1CheckBox.setChecked(!option3CheckBox.isChecked());
				option4CheckBox.setChecked(!option3CheckBox.isChecked());
			} else if (v.getId() == R.id.option4 && (option4CheckBox.isChecked())) {
				option2CheckBox.setChecked(!option4CheckBox.isChecked());
				option3CheckBox.setChecked(!option4CheckBox.isChecked());
				option1CheckBox.setChecked(!option4CheckBox.isChecked());
			}

			// keep at least one option checked
			if (!v.isChecked() && (!option1CheckBox.isChecked() && !option2CheckBox.isChecked()
					&& !option3CheckBox.isChecked() && !option4CheckBox.isChecked())) {
				v.setChecked(true);
			}

			// The first checked box wins: option1 gives 1, option2 gives 2, option3 gives 4 and
			// option4 gives 5, so type 3 is never written here.
			int type = 1;
			if (option1CheckBox.isChecked()) {
				type = 1;
			} else if (option2CheckBox.isChecked()) {
				type = 2;
			} else if (option3CheckBox.isChecked()) {
				type = 4;
			} else if (option4CheckBox.isChecked()) {
				type = 5;
			}
			app.setOptionType(type);
		}
	}

	/**
	 * Nothing is written to outState, not even the superclass's view state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

}
