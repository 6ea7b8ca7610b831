/*
 * A modal two-button dialog with two layouts, chosen by constructor. The titled layout shows
 * editable text and reports it through onInput on OK. The other shows an agreement text with four
 * clickable link spans and reports OK or Cancel through onConfirm or onCancel. The mode field set
 * by each constructor decides what owner holds and how show, cancel and onClick behave, so
 * subclasses override only the callbacks. Neither layout closes on the back key or on a touch
 * outside; each button first cancels the dialog and then runs its callback.
 */
package widgets;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.alarm.util.AppUtils;
import app.storage.LinkSpan;
import app.storage.PressFadeListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

public abstract class ConfirmDialog
extends Dialog
implements View.OnClickListener{
	/**
	 * 0 for the text-input constructor and 1 for the agreement constructor; it stays fixed for the
	 * dialog's lifetime.
	 */
	public final int mode;
	/**
	 * Holds the EditText in mode 0 and the owning Activity in mode 1, so every cast of it depends
	 * on mode matching.
	 */
	public final KeyEvent.Callback owner;

    public ConfirmDialog(Activity context,String title){
        super(context, R.style.dialog_style);
        mode = 0;
        setContentView(R.layout.dialog_diralarm);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is the screen width scaled by the app's screen ratio; the height follows the
        // content.
        lp.width = (int)(d.widthPixels*AppUtils.getScreenRatio(context));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER|Gravity.CENTER;

        dialogWindow.setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        owner = (EditText)findViewById(R.id.edittext);
        ((TextView)owner).setText(title);
        findViewById(R.id.okbutton).setOnClickListener(this);
        findViewById(R.id.cancelbutton).setOnClickListener(this);
        findViewById(R.id.okbutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.okbutton)));
        findViewById(R.id.cancelbutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.cancelbutton)));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

	/**
	 * Called with the edit text's content when OK is pressed in mode 0; does nothing unless
	 * overridden.
	 */
	public void onInput(String title) {}

	@Override
	public final void cancel(){
		// Mode 0 changes only this dialog's own window. Mode 1 restores the owner activity's
		// window to full opacity and dim 1.0, after show had set both to 0.5.
		switch(mode){
			case 0:
				super.cancel();
				WindowManager.LayoutParams lp = this.getWindow().getAttributes();
				lp.dimAmount = 1.0F;
				this.getWindow().setAttributes(lp);
			break;

			default:
				super.cancel();
				Activity activity = (Activity)owner;
				lp = activity.getWindow().getAttributes();
				lp.alpha = 1.0F;
				lp.dimAmount = 1.0F;
				activity.getWindow().setAttributes(lp);
			break;
		}
	}

	@Override
	public final void onClick(View view){
		switch(mode){
			case 0:
				// cancel runs before the callback, so the window settings are already restored
				// when onInput receives the text.
				this.cancel();
				if(view.getId() == R.id.okbutton){
					this.onInput(((EditText)owner).getText().toString());
				}else{
					view.getId();
				}
			break;

			default:
				this.cancel();
				if(view.getId() == R.id.okbutton)
					onConfirm();
				else if(view.getId() == R.id.cancelbutton)
					onCancel();
			break;
		}
	}

	@Override
	public final void show(){
		switch(mode){
			case 0:
				super.show();
				WindowManager.LayoutParams lp = this.getWindow().getAttributes();
				lp.dimAmount = 0.5F;
				this.getWindow().setAttributes(lp);
			break;

			default:
				super.show();
				Activity activity = (Activity)owner;
   	        	lp = activity.getWindow().getAttributes();
   	        	lp.alpha = 0.5F;
   	        	lp.dimAmount = 0.5F;
   	        	activity.getWindow().setAttributes(lp);
			break;
		}
	}

    public ConfirmDialog(Activity context){
        super(context, R.style.dialog_style);
        mode = 1;
        owner = context;
    	setContentView(R.layout.dialog_private_next);
       	Window dialogWindow = getWindow();
       	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
       	float density = context.getResources().getDisplayMetrics().density;
       	DisplayMetrics d = context.getResources().getDisplayMetrics();
       	lp.width = (int)(d.widthPixels*AppUtils.getScreenRatio(context));
       	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
       	lp.gravity = Gravity.CENTER|Gravity.CENTER;

       	dialogWindow.setAttributes(lp);
       	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
       	TextView messageTextView = (TextView)findViewById(R.id.messagetext);
       	SpannableStringBuilder span = new SpannableStringBuilder();
       	String first;

       	// The title, permission texts and message all come from either the Chinese or the English
       	// string set, chosen by the current local language.
       	if(MyLanguageModel.getLocalLanguage().isCN()){
       		((TextView)findViewById(R.id.titletext)).setText(getContext().getString(R.string.yonghuxieyiyuyinsi));
       		((TextView)findViewById(R.id.quanxiantext)).setText(getContext().getString(R.string.shouquan));
       		((TextView)findViewById(R.id.quanxianliebiao)).setText(getContext().getString(R.string.quanxianliebiao));
       		first = getContext().getString(R.string.nextinfo);
       		span.append(Html.fromHtml(first));
       		span.append(Html.fromHtml(getContext().getString(R.string.agree_tip)));
       	}else{
       		((TextView)findViewById(R.id.titletext)).setText(getContext().getString(R.string.yonghuxieyiyuyinsi_en));
       		((TextView)findViewById(R.id.quanxiantext)).setText(getContext().getString(R.string.shouquan_en));
       		((TextView)findViewById(R.id.quanxianliebiao)).setText(getContext().getString(R.string.quanxianliebiao_en));
       		first = getContext().getString(R.string.nextinfo_en);
       		span.append(Html.fromHtml(first));
       		span.append(Html.fromHtml(getContext().getString(R.string.agree_tip_en)));
       	}

       	if(MyLanguageModel.getLocalLanguage().isCN()){
       		// Span offsets are added to the length of the first string, so they index into the
       		// agree-tip part. With a 40-character first string, the first Chinese link covers
       		// indices 57 to 62. Each LinkSpan gets this dialog and its own index, 0 to 3.
       		span.setSpan(new LinkSpan(this,0), 17+first.length(), 23+first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       		span.setSpan(new LinkSpan(this,1), 31+first.length(), 37+first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       	}else{
       		// Each English link covers 14 characters; each Chinese link covers 6.
       		span.setSpan(new LinkSpan(this,2), 54+first.length(), 68+first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       		span.setSpan(new LinkSpan(this,3), 99+first.length(), 113+first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       	}

       	messageTextView.setText(span);
       	// LinkMovementMethod is what makes the spans respond to taps.
       	messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
       	TextView ok = (TextView)findViewById(R.id.okbutton);
       	ok.setOnClickListener(this);
       	TextView cancel = (TextView)findViewById(R.id.cancelbutton);
       	cancel.setOnClickListener(this);
       	cancel.setOnTouchListener(new PressFadeListener(cancel));
       	ok.setOnTouchListener(new PressFadeListener(ok));
       	setCanceledOnTouchOutside(false);
       	setCancelable(false);
    }

	/**
	 * Called after the dialog closes from Cancel in mode 1; empty by default.
	 */
	public void onCancel() {}

	/**
	 * Called after the dialog closes from OK in mode 1; empty by default.
	 */
	public void onConfirm() {}
}
