/*
 * Robolectric tests of browsing from the home grid down to a tag screen, and of that screen's two
 * copy buttons. open taps a grid cell and starts the activity the tap requested after checking its
 * class. assertBar checks a screen's title and its toolbar colour against
 * AppUtils.actionBarColors. The tests read the clipboard and the latest toast to see what a button
 * did. copyAndGoNeedsInstagram first runs with no Instagram, then registers a fake Instagram
 * launcher to reach the branch that copies and starts it.
 */
package com.belletor.machineliker.realinsta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletor.machineliker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Taps a grid cell and starts the screen that the tap asks for, as the host would. */
    static <T extends Activity> T open(Activity from, int position, Class<T> expected) {
        GridView grid = from.findViewById(R.id.gridView);
        // Only the position matters to these tests, so the clicked view is null and the id is 0.
        grid.performItemClick(null, position, 0);
        return startNext(from, expected);
    }

    /** Starts the screen that the last action on from asked for, after checking which one it is. */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Robolectric records started intents instead of starting the activities.
        // getNextStartedActivity takes the oldest recorded intent off the list, so a second call
        // for the same tap finds nothing and getComponent below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup takes the screen through create, start, resume and visible, so its views and
        // action bar exist before the checks.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void assertBar(AppCompatActivity screen, String title, int position) {
        assertEquals(title, screen.getSupportActionBar().getTitle());
        // With a Toolbar set as the support action bar, the ColorDrawable given to the action bar
        // becomes the toolbar's background, which is why the cast holds.
        ColorDrawable bar = (ColorDrawable) screen.findViewById(R.id.tool_bar).getBackground();
        assertEquals(AppUtils.actionBarColors[position], bar.getColor());
    }

    private String clipboard() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Returns null when nothing was copied, which copyAndGoNeedsInstagram uses to show that
        // nothing reached the clipboard.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void categoryWithSubcategoriesLeadsToTheTagsOfOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Position 1 is Populars, which has subcategories, so the tap leads to
        // SubCategoryActivity. The tag screen reached from it keeps the category's colour index 1.
        SubCategoryActivity populars = open(home, 1, SubCategoryActivity.class);
        assertBar(populars, "Populars", 1);
        GridView grid = populars.findViewById(R.id.gridView);
        assertArrayEquals(new String[]{"Love", "Fashion", "Street Food"}, HomeTest.cellNames(grid));
        // Each item's icon is tinted on its own.
        ImageView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon);
        ImageView second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.icon);
        // Different colour filters show that the two icons do not share one tinted drawable state.
        assertNotEquals(first.getDrawable().getColorFilter(), second.getDrawable().getColorFilter());

        TagActivity tags = open(populars, 2, TagActivity.class);
        assertBar(tags, "Street Food", 1);
        assertEquals("#streetfood #foodie #foodporn #yummy #eat", ((TextView) tags.findViewById(R.id.txTags)).getText().toString());
    }

    @Test
    public void categoryWithoutSubcategoriesOpensItsTagsToCopy() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Night Life at position 3 has no subcategories, so the tap goes straight to TagActivity
        // with colour index 3.
        TagActivity tags = open(home, 3, TagActivity.class);
        assertBar(tags, "Night Life", 3);
        String shown = ((TextView) tags.findViewById(R.id.txTags)).getText().toString();
        assertEquals("#nightlife #party #club #drinks #nightout", shown);

        tags.findViewById(R.id.buttonCopy).performClick();
        // copyTags puts exactly the trimmed text that the screen shows on the clipboard.
        assertEquals(shown, clipboard());
        assertEquals("Tags copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndGoNeedsInstagram() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 2 is Nature. Robolectric's package manager knows no Instagram at first, so
        // getLaunchIntentForPackage returns null.
        TagActivity tags = open(home, 2, TagActivity.class);

        tags.findViewById(R.id.buttonCopyGo).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(clipboard());
        // Without Instagram nothing is copied and no activity is started; only the warning toast
        // appears.
        assertNull(shadowOf(tags).getNextStartedActivity());

        // getLaunchIntentForPackage resolves an ACTION_MAIN and CATEGORY_LAUNCHER intent for the
        // package, so registering a ResolveInfo for this intent makes it return a launch intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.instagram.android");
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.packageName = "com.instagram.android";
        instagram.activityInfo.name = "com.instagram.android.Main";
        shadowOf(tags.getPackageManager()).addResolveInfoForIntent(launcher, instagram);

        tags.findViewById(R.id.buttonCopyGo).performClick();
        assertEquals("#nature #naturelovers #landscape #forest #sunset", clipboard());
        Intent started = shadowOf(tags).getNextStartedActivity();
        // This time the Nature tags are copied and the launch intent is started for Instagram's
        // package.
        assertEquals("com.instagram.android", started.getComponent().getPackageName());
    }
}
