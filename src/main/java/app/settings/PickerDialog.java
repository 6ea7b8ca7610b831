/*
 * Builds one of two modal dialogs, chosen by constructor. The first is a directory picker listing
 * a new-group row, a root row and the given directories; the second is a year/month picker made of
 * two NumberPickers. The mode field fixes what picker and contentView hold, and show and cancel
 * branch on it. In the directory picker, ItemClickListener mode 1 calls cancel and then
 * onDirPicked, which either opens a name prompt or stores the choice as the host activity's
 * parentDir. Both dialogs turn off cancelling by back press and outside touch, so they close
 * through their own buttons or key listener.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import app.alarm.util.AppUtils;
import app.listeners.ActionClickListener;
import app.listeners.TextInputCallback;
import lunar.PickerDialogClickListener;
import widgets.CountdownGroupBase;
import widgets.DialogKeyListener;
import widgets.ItemListAdapter;

import java.util.ArrayList;

public final class PickerDialog extends Dialog {
    // 0 = directory picker, 1 = year/month picker
    public final int mode;

    // directory list adapter (mode 0) or month picker (mode 1)
    public final Object picker;
    // directory list (mode 0) or year picker (mode 1)
    public final ViewGroup contentView;

    /**
     * Holds the host: an AlarmClickListener in mode 0, a DatePickerHost in mode 1; onDirPicked
     * casts it back.
     */
    public final View.OnClickListener clickListener;

    // Directory picker
    public PickerDialog(AlarmClickListener host, Activity context, CountdownGroupBase initialDir, CountdownGroupBase[] directories) {
        super(context, R.style.dialog_style);
        this.mode = 0;
        this.clickListener = host;
        setContentView(R.layout.dialog_selectalarmdir);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Both sides scale by the same ratio: at 1080x1920 with ratio 0.8 the dialog is 864x1536.
        params.width = (int) (((float) metrics.widthPixels) * AppUtils.getScreenRatio(context));
        params.height = (int) (((float) metrics.heightPixels) * AppUtils.getScreenRatio(context));
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.contentView = (ListView) findViewById(R.id.dirlist);
        // The adapter's context and selected fields mark the two special rows; ItemClickListener
        // compares clicked rows against them by identity.
        ItemListAdapter listener = new ItemListAdapter();
        ArrayList<CountdownGroupBase> items = new ArrayList();
        listener.items = items;
        listener.current = initialDir;
        // SpecialItem kinds 1 and 2 skip both load and save, so neither special row is ever stored
        // as a group.
        CountdownGroupBase newItem = new SpecialItem(null, 1);
        listener.context = newItem;
        newItem.name = context.getString(R.string.xinjianzu);
        // The special rows are added first, so the list reads new-group, root, then the
        // directories in array order.
        items.add(newItem);
        CountdownGroupBase pickDefaultItem = new SpecialItem(null, 2);
        listener.selected = pickDefaultItem;
        pickDefaultItem.name = context.getString(R.string.genliebiao);
        items.add(pickDefaultItem);
        for (CountdownGroupBase dir : directories) {
            ((ArrayList<CountdownGroupBase>) listener.items).add(dir);
        }
        listener.inflater = LayoutInflater.from(context);
        this.picker = listener;
        ((ListView) this.contentView).setAdapter((ListAdapter) this.picker);
        ((ListView) contentView).setOnItemClickListener(new ItemClickListener(this, 1));
        // ActionClickListener here is the imported app.listeners class, not the same-named class
        // in this package.
        findViewById(R.id.closebutton).setOnClickListener(new ActionClickListener(this, 3));
        setOnKeyListener(new DialogKeyListener(this));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    // Year/month picker
    public PickerDialog(final DatePickerHost host, final Context context, int initialYear, int initialMonth) {
        super(context, R.style.dialog_style);
        mode = 1;
        clickListener = host;
        setContentView(R.layout.dialog_yearmonth);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int widthPx = context.getResources().getDisplayMetrics().widthPixels;
        float ratio = AppUtils.getScreenRatio(context);
        // Width scales like the directory picker, while height wraps the two pickers.
        params.width = (int) (((float) widthPx) * ratio);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.contentView = (NumberPicker) findViewById(R.id.yearview);
        ((NumberPicker) contentView).setMaxValue(2099);
        ((NumberPicker) contentView).setMinValue(1970);
        ArrayList<String> years = new ArrayList<String>();
        // Builds one label for each year in the 1970 to 2099 range, 130 in all, in the same order
        // as the values.
        for (int k = 1970; k < 2100; k++) {
            years.add(String.valueOf(k));
        }
        String[] yearValues = years.toArray(new String[0]);
        ((NumberPicker) contentView).setDisplayedValues(yearValues);
        ((NumberPicker) contentView).setValue(initialYear);
        // Here picker holds the month NumberPicker, where mode 0 stores the list adapter.
        this.picker = (NumberPicker) findViewById(R.id.monthview);
        ((NumberPicker) picker).setMaxValue(12);
        ((NumberPicker) picker).setMinValue(1);
        // Two-digit labels for values 1 to 12, so initialMonth is 1-based: 1 shows "01".
        String[] monthValues = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        ((NumberPicker) picker).setDisplayedValues(monthValues);
        ((NumberPicker) picker).setValue(initialMonth);
        ((TextView) findViewById(R.id.okbutton)).setOnClickListener(new PickerDialogClickListener(this, 0));
        ((TextView) findViewById(R.id.cancelbutton)).setOnClickListener(new PickerDialogClickListener(this, 1));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    // Called with the picked directory, or with isNewOption set when a new group should be created.
    public void onDirPicked(CountdownGroupBase selected, boolean isNewOption) {
        // Expects the AlarmClickListener given to the directory-picker constructor.
        AlarmClickListener listener = (AlarmClickListener) clickListener;
        if (isNewOption) {
            // Only opens a name prompt titled with the new-group string; parentDir is left
            // unchanged here.
            new TextInputCallback(this, listener.activity, listener.activity.getString(R.string.xinjianzu), 1).show();
        } else {
            // A null selection, sent for the root row, clears parentDir.
            listener.activity.parentDir = selected;
            listener.activity.updateParentText();
        }
    }

    @Override
    public void show() {
        // Mode 0 only shows; mode 1 also sets the window's dimAmount to 0.5 after showing.
        switch (mode) {
            case 0:
                super.show();
                return;
            case 1:
                super.show();
                WindowManager.LayoutParams sharedParams = getWindow().getAttributes();
                sharedParams.dimAmount = 0.5f;
                getWindow().setAttributes(sharedParams);
                return;
        }
    }

    @Override
    public void cancel() {
        // In mode 1, dimAmount is set back to 1.0f on this dialog's window after cancelling.
        switch (mode) {
            case 0:
                super.cancel();
                return;
            case 1:
                super.cancel();
                WindowManager.LayoutParams sharedParams = getWindow().getAttributes();
                sharedParams.dimAmount = 1.0f;
                getWindow().setAttributes(sharedParams);
                return;
        }
    }
}
