/*
 * Base activity that receives speech-recognition results from any thread and turns a spoken
 * duration into a number of seconds passed to onRecordVolume. Callers post through asrHandler,
 * built in onCreate, using arg1 codes. Code 101 shows a non-cancelable spinner, 102 parses the
 * recognized text and closes the spinner, and 103 closes it and shows a could-not-recognize
 * dialog. handleRecognizedText converts Chinese and English units and numerals to digits and links
 * each unit word to the digit run before it. It then sums hours, minutes and seconds and checks
 * the total against the maximum recording minutes in settings before asking the user to confirm.
 */
package com.zenvovex.yybs.ai;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.tool.ConfirmDialog2;
import com.zenvovex.yybs.tool.InfoDialog;
import com.zenvovex.yybs.unit.MyAdFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class OnASRListener extends MyAdFragmentActivity {
	/**
	 * Created in onCreate with the activity's looper, so onAsrResult and showAsrProgress must not
	 * be called before onCreate; their work then runs on the UI thread.
	 */
	protected Handler asrHandler;
	private ProgressDialog progressDialog;

	public void onAsrResult(String asrText) {
		Message msg = new Message();
		// A null result means recognition failed and is routed to 103, so handleRecognizedText
		// never receives null.
		if (asrText != null) {
			msg.arg1 = 102;
		} else {
			msg.arg1 = 103;
		}
		msg.obj = asrText;

		asrHandler.sendMessage(msg);
	}

	public void showAsrProgress() {
		Message msg = new Message();
		msg.arg1 = 101;
		asrHandler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		asrHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == 101) {
					progressDialog = new ProgressDialog(OnASRListener.this) {
						@Override
						public void onBackPressed() {
							super.onBackPressed();
						}
					};
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.recognizing));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else if (msg.arg1 == 102){
					handleRecognizedText((String) msg.obj);
					if (progressDialog != null) {
						progressDialog.cancel();
					}
				} else if (msg.arg1 == 103) {
					if (progressDialog != null) {
						progressDialog.cancel();
					}

					InfoDialog dialog = new InfoDialog(OnASRListener.this, getResources().getString(R.string.alert),
							getResources().getString(R.string.sorry_cannot_recognized)) {
						@Override
						protected void onCancel() {}
					};
					dialog.show();
				}
				// Returning false lets Handler.handleMessage run as well after this callback.
				return false;
			}
		});
	}

    private void handleRecognizedText(String text) {
	    // Lower-casing lets the English words below match whatever case the recognizer used.
	    text = text.toLowerCase();
        text = text.replaceAll("時", "时");
        text = text.replaceAll("\u9418", "钟");

		// English unit words become the Chinese units searched for further down; a plural such as
		// seconds becomes 秒s, which still contains 秒.
		text = text.replaceAll("hour", "小时");
		text = text.replaceAll("minute", "分钟");
		text = text.replaceAll("second", "秒");

		// These four steps turn 十 into digits while the neighbouring numerals are still Chinese.
		// Between two numerals it is dropped (二十五 to 二五), after one it becomes 0 (三十 to 三0),
		// before one it becomes 1 (十五 to 1五), and on its own it becomes 10. The single-numeral
		// replacements below then finish 二五 as 25 and 三0 as 30.
		text = text.replaceAll("(?<=[0-9一二两三四五六七八九])十(?=[0-9一二三四五六七八九])", "");
		text = text.replaceAll("(?<=[0-9一二两三四五六七八九])十", "0");
		text = text.replaceAll("十(?=[0-9一二三四五六七八九])", "1");
		text = text.replaceAll("十", "10");
		text = text.replaceAll("九", "9");
		text = text.replaceAll("八", "8");
		text = text.replaceAll("七", "7");
		text = text.replaceAll("六", "6");
		text = text.replaceAll("五", "5");
		text = text.replaceAll("四", "4");
		text = text.replaceAll("三", "3");
		text = text.replaceAll("二", "2");
		text = text.replaceAll("两", "2");
		text = text.replaceAll("一", "1");
		text = text.replaceAll("零", "0");

        // Tens and teens are replaced before the single-digit words, so nineteen becomes 19 rather
        // than 9teen and ninety becomes 90 rather than 9ty.
        text = text.replaceAll("ninety", "90");
        text = text.replaceAll("eighty", "80");
        text = text.replaceAll("seventy", "70");
        text = text.replaceAll("sixty", "60");
		text = text.replaceAll("fifty", "50");
		text = text.replaceAll("forty", "40");
		text = text.replaceAll("thirty", "30");
		text = text.replaceAll("twenty", "20");
		text = text.replaceAll("nineteen", "19");
		text = text.replaceAll("eighteen", "18");
		text = text.replaceAll("seventeen", "17");
		text = text.replaceAll("sixteen", "16");
		text = text.replaceAll("fifteen", "15");
		text = text.replaceAll("fourteen", "14");
		text = text.replaceAll("thirteen", "13");
		text = text.replaceAll("twelve", "12");
		text = text.replaceAll("eleven", "11");
		text = text.replaceAll("ten", "10");
		text = text.replaceAll("nine", "9");
		text = text.replaceAll("eight", "8");
		text = text.replaceAll("seven", "7");
		text = text.replaceAll("six", "6");
		text = text.replaceAll("five", "5");
		text = text.replaceAll("four", "4");
		text = text.replaceAll("three", "3");
		text = text.replaceAll("two", "2");
		text = text.replaceAll("one", "1");
		text = text.replaceAll("zero", "0");

		// Holds the ten digit characters 0 to 9 and serves as the digit test in the scan below.
		Map<String, String> digitMap = new HashMap<>();
		for(int i=0 ; i<10; ++i){
			String s = String.valueOf(i);
			digitMap.put(s,s);
		}

        try {
            /* map each non-digit position to the number that precedes it */
            Map<String, String> map = new HashMap<>();
            String tmp = "";
            String last = "";
            String gNum = "";
            // Each non-digit index gets the most recent run of digits before it, carried forward
            // across further non-digits. For 1小时30分钟, indexes 1 and 2 map to 1, and indexes 5 and
            // 6 map to 30.
            for( int i =0; i < text.length(); ++i ){
                String c = text.substring(i,i+1);
				if(digitMap.containsKey(c)) {
					tmp += c;
				} else {
					// tmp is non-empty only when a digit run has just ended at i; otherwise the
					// previous run, kept in gNum, is reused.
					if(tmp.length() != 0) {
						last = "";
					} else {
						last = tmp;
						tmp = gNum;
					}

					if(tmp.length() != 0) {
						map.put(String.valueOf(i), tmp);
					}

					gNum = tmp;
					tmp = last;
				}
            }

            int hour = 0;
            int minute = 0;
            int second;
            String hms = "";

            // Only the first occurrence of a unit counts; 小时 is tried first, then a bare 时.
            int nPos = text.indexOf("小时");
			if(nPos == -1) {
				nPos = text.indexOf("时");
			}

            if(nPos != -1){
                String hour_str = map.get(String.valueOf(nPos));
                if(hour_str != null && hour_str.length()!=0 ){
                    // Hours and minutes are converted to seconds: in the example above, 1 hour
                    // gives 3600 and 30 minutes give 1800, a total of 5400.
                    hour = Integer.valueOf(hour_str)*60*60;
                    hms += hour_str+getResources().getString(R.string.hour);
                }
            }

            nPos = text.indexOf("分钟");
			if(nPos == -1) {
				nPos = text.indexOf("分");
			}

            if(nPos!=-1){
                String minute_str = map.get(String.valueOf(nPos));
                if(minute_str!=null && minute_str.length()!=0){
                    minute = Integer.valueOf(minute_str)*60;
                    hms += minute_str+getResources().getString(R.string.minute);
                }
            }


            nPos = text.indexOf("秒");
            if(nPos!= -1 ){
                String second_str = map.get(String.valueOf(nPos));
                if( second_str != null && second_str.length() !=0 ){
                    second = Integer.valueOf(second_str);
                    hms += second_str+getResources().getString(R.string.second);
                }else {
                    second = 0;
                }
            }else{
                second=0;
            }

            int seconds = hour + minute + second;
            // If nothing was recognized or every part is zero, there is no dialog and no callback.
            if(seconds==0){
                Toast.makeText(this, getResources().getString(R.string.recognized_unknown), Toast.LENGTH_SHORT).show();
                return;
            }

            // The limit is in minutes, so with a setting of 10, anything above 600 seconds is
            // refused.
            if(seconds > CustomApplication.settings.getMaxRecordMinutes()*60){
                Toast.makeText(this, getResources().getString(R.string.sorry_record_time_short), Toast.LENGTH_SHORT).show();
            } else {
                String msg = getResources().getString(R.string.confirm_recording)+hms + "?";
                ConfirmDialog2 dialog = new ConfirmDialog2(this, getResources().getString(R.string.alert), msg) {
                    @Override
                    protected void onCancel() {
                    }

                    @Override
                    protected void onConfirm() {
                        // The total in seconds reaches the subclass only after the user confirms.
                        onRecordVolume(seconds);
                    }
                };
                dialog.show();
            }
        }catch(Exception ex){
            Toast.makeText(this, getResources().getString(R.string.recognized_unknown), Toast.LENGTH_SHORT).show();
        }
	}

	protected abstract void onRecordVolume(int seconds);
}
