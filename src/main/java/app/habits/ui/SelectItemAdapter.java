/*
 * Backs an AdapterView with Tag items, showing each Tag's label in the light custom font. It
 * tracks one selected position, and the Tag weight at that position serves as the selected id.
 */
package app.habits.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Tag;

import daily.habits.tracker.R;

import java.util.List;

public final class SelectItemAdapter extends ArrayAdapter {
    public final Context context;
    public final List items;
    public final int layoutResId;
    public final Typeface typeface;

    public int selectedPosition;

    public SelectItemAdapter(Context context, List items) {
        super(context, R.layout.item_select, items);

        this.context = context;
        this.layoutResId = R.layout.item_select;
        this.items = items;
        // -1 means nothing is selected. getSelectedId needs a valid index stored through
        // setSelectedPosition first, since items.get(-1) throws.
        this.selectedPosition = -1;
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
    }

    public int getSelectedId() {
        Tag tag = (Tag) items.get(selectedPosition);
        int id = tag.weight;
        return id;
    }

    /**
     * A linear scan that returns the first Tag whose weight equals id. When nothing matches it
     * returns 0, so an unknown id looks the same as a match at the first position.
     */
    public int findPositionOfId(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (((Tag) items.get(i)).weight == id) {
                return i;
            }
        }
        return 0;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tag item = (Tag) items.get(position);
        // convertView is not reused; a new item_select view is inflated on every call, so no view
        // carries text over from another Tag.
        convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

        TextView textView = convertView.findViewById(R.id.text_view);
        textView.setTypeface(typeface);
        textView.setText(item.label);
        return convertView;
    }
}
