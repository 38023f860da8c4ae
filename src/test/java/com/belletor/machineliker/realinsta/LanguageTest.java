/*
 * Robolectric tests that a language picked from a screen's menu reaches every screen and stays
 * chosen. choose clicks the language's menu item and starts the activity that the screen asks for
 * next, checking its class. Each test then compares the grid names and titles of the screens that
 * follow, including a home screen built from scratch, with the names expected in that language.
 */
package com.belletor.machineliker.realinsta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.belletor.machineliker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Picks a language in the screen's menu and starts the screen that reopens. */
    private static <T extends Activity> T choose(Activity screen, int language, Class<T> reopened) {
        // The language items are clicked on the shadow activity, as a tap in the options menu
        // would be.
        shadowOf(screen).clickMenuItem(language);
        return BrowseTest.startNext(screen, reopened);
    }

    private static String[] names(Activity screen) {
        return HomeTest.cellNames((GridView) screen.findViewById(R.id.gridView));
    }

    @Test
    public void spanishFromHomeReachesEveryScreen() {
        // Choosing Spanish on home reopens home itself, now with Spanish names.
        MainActivity home = choose(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.menu_spanish, MainActivity.class);
        assertArrayEquals(new String[]{"Mis etiquetas", "Populares", "Naturaleza", "Vida nocturna", "Viajes"}, names(home));

        SubCategoryActivity populars = BrowseTest.open(home, 1, SubCategoryActivity.class);
        assertEquals("Populares", populars.getSupportActionBar().getTitle());
        assertArrayEquals(new String[]{"Amor", "Moda", "Comida callejera"}, names(populars));

        // The tag screen's title comes from the "_SP" extra that TagActivity picks for Spanish.
        TagActivity tags = BrowseTest.open(populars, 0, TagActivity.class);
        assertEquals("Amor", tags.getSupportActionBar().getTitle());
    }

    @Test
    public void italianOnTheSubcategoryScreenReachesHomeAndStaysForANewStart() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        SubCategoryActivity populars = BrowseTest.open(home.get(), 1, SubCategoryActivity.class);

        // Picking Italian on a subcategory screen reopens that same screen.
        populars = choose(populars, R.id.menu_italian, SubCategoryActivity.class);
        assertEquals("Popolari", populars.getSupportActionBar().getTitle());
        assertArrayEquals(new String[]{"Amore", "Moda", "Cibo di strada"}, names(populars));

        // When the older home screen resumes, it asks for a new home screen in the new language,
        // which startNext catches.
        home.pause().resume();
        assertArrayEquals(new String[]{"I miei tag", "Popolari", "Natura", "Vita notturna", "Viaggi"},
                names(BrowseTest.startNext(home.get(), MainActivity.class)));

        // A home screen built from scratch still shows Italian because the choice was stored;
        // picking English brings back "Travel".
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Viaggi", names(again)[4]);
        assertEquals("Travel", names(choose(again, R.id.menu_english, MainActivity.class))[4]);
    }
}
