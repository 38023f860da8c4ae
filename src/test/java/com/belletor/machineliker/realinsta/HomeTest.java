/*
 * A Robolectric check that the home screen shows the title Hashtags and its five categories in
 * order, each with an icon. cellNames, which the other test classes share, builds every cell
 * through the grid's adapter and collects the cell names.
 */
package com.belletor.machineliker.realinsta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletor.machineliker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The names and icons that a grid's cells show. */
    static String[] cellNames(GridView grid){
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            // A null convertView makes the adapter build a fresh cell for each position, so no
            // cell keeps text from another position.
            View cell = grid.getAdapter().getView(i, null, grid);
            // Fails on the first cell that has no icon drawable and names its position.
            assertNotNull("icon of cell " + i, ((ImageView) cell.findViewById(R.id.icon)).getDrawable());
            names[i] = ((TextView) cell.findViewById(R.id.name)).getText().toString();
        }
        return names;
    }

    @Test
    public void homeShowsTitleAndEveryCategoryWithItsIcon() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Hashtags", home.getSupportActionBar().getTitle());
        assertArrayEquals(new String[]{"My tags", "Populars", "Nature", "Night Life", "Travel"},
                cellNames((GridView) home.findViewById(R.id.gridView)));
    }
}
