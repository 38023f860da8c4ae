/*
 * Adapts a list of CategoryItem to a grid, filling each cell's R.id.icon and R.id.name views from
 * the item at that position.
 */
package com.belletor.machineliker.realinsta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletor.machineliker.R;

import java.util.List;

/**
 * Shows each CategoryItem as its icon above its name.
 */
public class CategoryGridAdapter extends ArrayAdapter<CategoryItem> {

    /**
     * The layout each new cell is inflated from; the same id is also handed to ArrayAdapter.
     */
    private final int layout;

    public CategoryGridAdapter(Context context, int layout, List<CategoryItem> items){
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A recycled cell is reused as it is, and only its icon and name are overwritten.
        // Inflating with attachToRoot false leaves it to the grid to add the cell.
        View cell = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        CategoryItem item = getItem(position);

        ((ImageView) cell.findViewById(R.id.icon)).setImageDrawable(item.getIcon());
        ((TextView) cell.findViewById(R.id.name)).setText(item.getName());
        return cell;
    }
}
