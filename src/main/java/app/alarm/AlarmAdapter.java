/*
 * A base list adapter that shows AlarmConfig rows, and each row holds a nested list that shows a
 * group's children while the group is expanded. setItems replaces the rows. getView inflates or
 * reuses a row view, binds its texts, switch and icons, then calls updateLayout to size and fill
 * the nested list and updateInfo to set the countdown text. Each bound holder is kept in holders,
 * so refreshHolders can later update countdown text, switch state and skip label without
 * rebinding. The nested adapter comes from newSubAdapter according to kind, and subclasses supply
 * the three abstract hooks.
 */
package app.alarm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnelor.android.gzdsq.R;

import countdown.TimerCardView;
import interval.GroupAlarmAdapter;

import app.alarm.util.AppUtils;
import app.listeners.SettingToggleListener;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.CheckToggleListener;
import app.settings.EmptyItem;
import app.settings.ItemClickListener;
import app.settings.ItemLongClickListener;
import app.settings.ListItemHolder;
import app.storage.PressFadeListener;
import widgets.CountdownGroupBase;

import java.util.ArrayList;
import java.util.HashSet;

abstract public class AlarmAdapter extends BaseAdapter {

    final public Activity activity;
    final public int kind;
    public final LayoutInflater inflater;
    final public ArrayList<AlarmConfig> items = new ArrayList<>();
    /**
     * The default of 10 is replaced in the constructor by 10dp converted to pixels; nested
     * adapters set it to 0 so child rows sit flush inside their parent row.
     */
    public int padding = 10;
    /**
     * Applied to the background view of each newly inflated row; null, as set on nested adapters,
     * keeps the layout's own background.
     */
    public Integer backgroundRes = R.drawable.round_background_white;

    public AlarmAdapter(Activity context, int kind) {
        this.kind = kind;
        padding = AppUtils.dpToPx(context, 10.0F);
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears holders along with items, because the old holders belong to rows bound to the
     * previous list. A trailing EmptyItem is always appended, so the count is alarms.length + 1:
     * three alarms give 4 rows and an empty array gives 1.
     */
    public final void setItems(AlarmConfig[] alarms) {
        synchronized (items) {
            items.clear();
            holders.clear();
            for (AlarmConfig alarm : alarms) {
                items.add(alarm);
            }
            items.add(new EmptyItem(null));
        }
    }

    @Override
    final public int getCount() {
        return items.size();
    }

    @Override
    final public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    final public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever setItems reorders the list.
        return i;
    }

    @Override
    final public View getView(int i, View view, ViewGroup viewGroup) {
        ListItemHolder holder;
        // A new row is inflated, its child views are looked up once into a holder, and it gets its
        // own nested adapter; a recycled row reuses the holder stored in its tag.
        if (view == null) {
            holder = new ListItemHolder();
            view = inflater.inflate(R.layout.item_alarm, null);
            view.setPadding(padding, 0, padding, 0);
            if (backgroundRes != null) {
                view.findViewById(R.id.backcolorview).setBackgroundResource(backgroundRes);
            }
            holder.timeView = view.findViewById(R.id.timeview);
            holder.subtitleView = view.findViewById(R.id.nameview);
            holder.countView = view.findViewById(R.id.startview);
            holder.statusView = view.findViewById(R.id.infoview);
            holder.skipLabel = view.findViewById(R.id.jumptext);
            holder.checkBox = view.findViewById(R.id.openbutton);
            // Direct clicks on the switch are ignored; its checked state is set from the item in
            // getView and refreshHolders.
            holder.checkBox.setClickable(false);
            holder.checkBox.configure(
                    new SettingToggleListener(7), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked
            );
            holder.rowView = view.findViewById(R.id.openrootview);
            holder.labelView = view.findViewById(R.id.alarmnumtext);
            holder.leftView = view.findViewById(R.id.dirimageview);
            holder.rightView = view.findViewById(R.id.setrootview);
            holder.rightView.setOnTouchListener(new PressFadeListener(holder.rightView));

            holder.listView = view.findViewById(R.id.sublistview);

            // The nested adapter has no padding and no background, so child rows blend into the
            // parent row.
            AlarmAdapter adapter = newSubAdapter();
            adapter.padding = 0;
            adapter.backgroundRes = null;
            holder.listView.setAdapter(adapter);

            holder.listView.setOnItemLongClickListener(new ItemLongClickListener(this, 0));

            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }

        // The item click listener is replaced on every bind, while the long-click listener is set
        // only once when the row is inflated.
        holder.listView.setOnItemClickListener(new ItemClickListener(this, 0));

        holder.item = items.get(i);
        // Holders are added on every bind, and the set keeps one entry per holder object, so a
        // recycled row is not stored twice; holders of rows scrolled away stay in the set until
        // the next setItems.
        synchronized (holders) {
            holders.add(holder);
        }
        // The trailing EmptyItem keeps its space but is drawn invisible and skips all other
        // binding.
        if (holder.item instanceof EmptyItem) {
            view.setVisibility(View.INVISIBLE);
            return view;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        holder.subtitleView.setText(holder.item.getLabel());

        ViewGroup.LayoutParams nameParams = holder.subtitleView.getLayoutParams();
        // A blank or whitespace-only label gets zero height, so the row takes no space for it.
        if (holder.item.getLabel().trim().isEmpty()) {
            nameParams.height = 0;
            holder.subtitleView.setLayoutParams(nameParams);
        } else {
            nameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.subtitleView.setLayoutParams(nameParams);
        }

        holder.timeView.setText(holder.item.getTimeText(activity));

        // Groups show their child count, the folder icon and the right-hand action view; plain
        // alarms hide all three.
        if (holder.item instanceof CountdownGroupBase) {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.labelView.setText(String.valueOf(((CountdownGroupBase) holder.item).childMap.size()));
            holder.rightView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setText("");
            holder.leftView.setVisibility(View.INVISIBLE);
            holder.rightView.setVisibility(View.INVISIBLE);
        }

        updateLayout(holder);

        holder.rightView.setOnClickListener(new CheckToggleListener(this, holder, 0));
        holder.rowView.setOnClickListener(new CheckToggleListener(this, holder, 1));

        // The timestamp folder's switch follows its own active flag, while other items use
        // hasActive.
        if (holder.item == AlarmRepository.timestampFolder) {
            holder.checkBox.setChecked(holder.item.active);
        } else {
            holder.checkBox.setChecked(holder.item.hasActive());
        }
        holder.checkBox.setVisibility(holder.item.hideSwitch ? View.INVISIBLE : View.VISIBLE);

        String start = holder.item.getTitle(activity);
        holder.countView.setText(start);
        holder.updateSkipLabel(activity);

        // The same collapse rule as for the label, but the layout params are set only when the
        // height actually changes.
        ViewGroup.LayoutParams newParamsx = holder.countView.getLayoutParams();
        if (start.isEmpty()) {
            if (newParamsx.height != 0) {
                newParamsx.height = 0;
                holder.countView.setLayoutParams(newParamsx);
            }
        } else {
            if (newParamsx.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                newParamsx.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.countView.setLayoutParams(newParamsx);
            }
        }

        updateInfo(holder);

        return view;
    }

    /**
     * For an expanded group, the nested list height is alarm_item_height truncated to int times
     * the child count: 48.6px and 3 children give 48 × 3 = 144. refresh() then rebuilds the
     * children and setItems loads them. Otherwise the nested list is emptied and given height 0.
     */
    final public void updateLayout(ListItemHolder holder) {
        ViewGroup.LayoutParams newParams = holder.listView.getLayoutParams();

        // the timestamp folder never counts as expanded
        if (holder.item instanceof CountdownGroupBase) {
            holder.leftView.setBackgroundResource(
                    (holder.item == AlarmRepository.timestampFolder ? false : ((CountdownGroupBase) holder.item).expanded)
                    ? R.drawable.dir2 : R.drawable.dir
            );
        }
        if (holder.item instanceof CountdownGroupBase
                && (holder.item == AlarmRepository.timestampFolder ? false : ((CountdownGroupBase) holder.item).expanded)) {
            newParams.height = (int) this.activity.getResources().getDimension(R.dimen.alarm_item_height)
                    * ((CountdownGroupBase) holder.item).getChildren().length;
            AlarmAdapter adapter = (AlarmAdapter) holder.listView.getAdapter();
            ((CountdownGroupBase) holder.item).refresh();
            adapter.setItems(((CountdownGroupBase) holder.item).children.toArray(new AlarmConfig[0]));
        } else {
            AlarmAdapter adapter = (AlarmAdapter) holder.listView.getAdapter();
            adapter.setItems(new AlarmConfig[0]);
            newParams.height = 0;
        }

        holder.listView.setLayoutParams(newParams);
        ((AlarmAdapter) holder.listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * For the timestamp folder the current state reads as false, so each toggle sets it to true. A
     * non-group item throws ClassCastException, which is caught and printed, and the layout stays
     * unchanged.
     */
    final public void toggleExpanded(ListItemHolder holder) {
        try {
            ((CountdownGroupBase) holder.item).expanded = !(holder.item == AlarmRepository.timestampFolder
                    ? false : ((CountdownGroupBase) holder.item).expanded);
            updateLayout(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds every holder bound since the last setItems; getView and refreshHolders lock it while
     * using it.
     */
    public final HashSet<ListItemHolder> holders = new HashSet<>();

    /**
     * Does nothing when the countdown text is unchanged. Otherwise it sets the text, collapses or
     * restores the text's height, and for an expanded group refreshes the nested adapter's holders
     * too, so child rows update in the same pass.
     */
    public final void updateInfo(ListItemHolder holder) {
        String newText = holder.item.getCountdownText(this.activity);
        if (!newText.equals(holder.statusView.getText().toString())) {
            holder.statusView.setText(newText);
            ViewGroup.LayoutParams newParams2 = holder.statusView.getLayoutParams();
            if (newText.isEmpty()) {
                if (newParams2.height != 0) {
                    newParams2.height = 0;
                    holder.statusView.setLayoutParams(newParams2);
                }
            } else {
                if (newParams2.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    newParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.statusView.setLayoutParams(newParams2);
                }
            }
            if (
                    holder.item instanceof CountdownGroupBase
                    && (holder.item == AlarmRepository.timestampFolder ? false : ((CountdownGroupBase) holder.item).expanded)) {
                ((AlarmAdapter) holder.listView.getAdapter()).refreshHolders();
            }
        }
    }

    /**
     * Updates the tracked rows without rebinding them. The switch is set only when its state
     * differs, and the lock is held for the whole loop, including any nested refresh, which locks
     * the nested adapter's own set.
     */
    public final void refreshHolders() {
        synchronized (holders) {
            for (ListItemHolder holder : holders) {
                updateInfo(holder);

                boolean checked = holder.item.hasActive();
                if (holder.item == AlarmRepository.timestampFolder) {
                    checked = holder.item.active;
                }
                if (checked != holder.checkBox.checked) {
                    holder.checkBox.setChecked(checked);
                }
                holder.updateSkipLabel(activity);
            }
        }
    }

    /**
     * Kind 0 gives PlainAlarmAdapter and 1 gives TimerCardView; any other value gives
     * GroupAlarmAdapter with kind 2.
     */
    public final AlarmAdapter newSubAdapter() {
        switch (kind) {
            case 0:
                return new PlainAlarmAdapter(this.activity, 0);
            case 1:
                return new TimerCardView(this.activity, 1);
            default:
                return new GroupAlarmAdapter(this.activity, 2);
        }
    }

    public abstract void onHeaderAction(View rootView);

    public abstract void bindItem(ListItemHolder holder);

    public abstract void attachSubAdapter(View rootView, AlarmAdapter subAdapter);

}
