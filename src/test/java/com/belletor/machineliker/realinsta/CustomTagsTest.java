/*
 * Robolectric tests of the user's own tag sets: creating one from the list's menu, opening a saved
 * set to copy, edit and delete it, the checks made on save, and how the tags field rewrites typed
 * text. The tests drive CustomCategoryActivity and CustomTagActivity through their views and read
 * the results back through a CustomTagStore. The list is paused and resumed after each change so
 * that it reloads what was saved.
 */
package com.belletor.machineliker.realinsta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belletor.machineliker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomTagsTest {

    /**
     * Opened on the same application the screens use, so it reads the database they write to. Each
     * test expects the table to start empty.
     */
    private final CustomTagStore store = new CustomTagStore(RuntimeEnvironment.getApplication());

    private static CustomTagActivity editor(Intent intent) {
        // setup brings the editor to resumed, so its fields and click listeners are ready before
        // save fills them.
        return Robolectric.buildActivity(CustomTagActivity.class, intent).setup().get();
    }

    /** Fills the editor's fields and taps Save. */
    private static void save(CustomTagActivity editor, String name, String tags) {
        ((EditText) editor.findViewById(R.id.edName)).setText(name);
        ((EditText) editor.findViewById(R.id.edTags)).setText(tags);
        // Save reads both fields at the moment of the click.
        editor.findViewById(R.id.buttonSave).performClick();
    }

    private static String text(CustomTagActivity editor, int id) {
        // Returns the text the view shows after any rewriting by the screen.
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static String[] savedNames(ActivityController<CustomCategoryActivity> list) {
        // Reuses HomeTest.cellNames, which also fails if a cell has no icon.
        return HomeTest.cellNames((GridView) list.get().findViewById(R.id.gridView));
    }

    @Test
    public void newSetsAreSavedNormalizedAndListed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        ActivityController<CustomCategoryActivity> list =
                Robolectric.buildActivity(CustomCategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals("My tags", list.get().getSupportActionBar().getTitle());
        // The add hint is visible while there are no saved sets.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.txAdd).getVisibility());

        for (String name : new String[]{"Trip", "Party"}) {
            // The add menu item asks for the editor of a new set, and the test starts that editor
            // itself.
            shadowOf(list.get()).clickMenuItem(R.id.menu_add);
            CustomTagActivity editor = editor(shadowOf(list.get()).getNextStartedActivity());
            assertEquals("New tag set", editor.getSupportActionBar().getTitle());
            // A new set's tags field starts with the text #hashtags.
            assertEquals("#hashtags", text(editor, R.id.edTags));
            // Two spaces and words without '#' are turned into "#beach #sun #sea" on save, as the
            // store check below shows.
            save(editor, name, "beach  sun #sea");
            assertTrue(editor.isFinishing());
            // Pausing and resuming makes the list reload from the store, as coming back from the
            // editor would.
            list.pause().resume();
        }

        // With saved sets the hint is gone, and the sets are listed in the order they were saved.
        assertEquals(View.GONE, list.get().findViewById(R.id.txAdd).getVisibility());
        assertArrayEquals(new String[]{"Trip", "Party"}, savedNames(list));
        assertEquals("#beach #sun #sea", store.getAllTags().get(0).getTags());
        // The sets are still there for a new start of the list.
        assertArrayEquals(new String[]{"Trip", "Party"}, savedNames(Robolectric.buildActivity(CustomCategoryActivity.class).setup()));
    }

    @Test
    public void aTappedSetOpensToCopyEditAndDelete() {
        // The set is written straight into the store, without the editor, so it is the only row.
        store.addTag(new CustomTag("Trip", "#beach #sun #sea"));
        ActivityController<CustomCategoryActivity> list = Robolectric.buildActivity(CustomCategoryActivity.class).setup();
        ((GridView) list.get().findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // The intent is kept so that the same set can be opened a second time for deletion.
        Intent open = shadowOf(list.get()).getNextStartedActivity();

        CustomTagActivity editor = editor(open);
        assertEquals("Trip", editor.getSupportActionBar().getTitle());
        assertEquals("Trip", text(editor, R.id.edName));
        assertEquals("#beach #sun #sea", text(editor, R.id.edTags));
        // The counter shows 3 tags out of the limit of 30.
        assertEquals("Tags: 3 / 30", text(editor, R.id.tagsCount));
        editor.findViewById(R.id.buttonCopy).performClick();
        ClipboardManager clipboard = editor.getSystemService(ClipboardManager.class);
        assertEquals("#beach #sun #sea", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting the stored text back to a trailing space adds no '#'.
        EditText field = editor.findViewById(R.id.edTags);
        // The last four characters are "#sea", which leaves "#beach #sun " with its trailing
        // space.
        field.getText().delete(field.length() - 4, field.length());
        assertEquals("#beach #sun ", text(editor, R.id.edTags));

        // Saving an opened set updates its row, so the list still shows a single cell, now under
        // the new name.
        save(editor, "Holidays", "#beach #snow");
        list.pause().resume();
        assertArrayEquals(new String[]{"Holidays"}, savedNames(list));
        assertEquals("#beach #snow", store.getAllTags().get(0).getTags());

        // A fresh editor started from the same intent deletes the set, and the hint shows again
        // once the list is empty.
        editor(open).findViewById(R.id.buttonDelete).performClick();
        list.pause().resume();
        assertTrue(store.getAllTags().isEmpty());
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.txAdd).getVisibility());
    }

    @Test
    public void saveRefusesAnEmptyFieldAndMoreThanThirtyTags() {
        // The NEW extra opens the editor for a new set without going through the list.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), CustomTagActivity.class).putExtra("NEW", true);

        CustomTagActivity editor = editor(create);
        // A name of only a space counts as empty, and so does a tags field of only spaces.
        save(editor, " ", "#sea");
        assertEquals("Write a name and some tags", ShadowToast.getTextOfLatestToast());
        save(editor, "Trip", "  ");
        assertEquals("Write a name and some tags", ShadowToast.getTextOfLatestToast());

        StringBuilder tags = new StringBuilder();
        // Builds 31 tags, tag0 to tag30, each followed by a space.
        for (int i = 0; i < 31; i++) {
            tags.append("tag").append(i).append(' ');
        }
        save(editor, "Trip", tags.toString());
        assertEquals("At most 30 tags", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the editor open and writes no row.
        assertFalse(editor.isFinishing());
        assertTrue(store.getAllTags().isEmpty());

        // Starting from "tag1 " drops tag0, which leaves the 30 tags tag1 to tag30, and that save
        // is accepted.
        save(editor, "Trip", tags.substring(tags.indexOf("tag1 ")));
        assertTrue(editor.isFinishing());
        // The stored tags are separated by single spaces, so splitting on one space counts them.
        assertEquals(30, store.getAllTags().get(0).getTags().split(" ").length);
    }

    @Test
    public void aSpaceTypedAtTheEndStartsANewTag() {
        CustomTagActivity editor = editor(new Intent(RuntimeEnvironment.getApplication(), CustomTagActivity.class).putExtra("NEW", true));
        EditText tags = editor.findViewById(R.id.edTags);

        // A space typed at the end of the field gets a '#' added after it, ready for the next tag.
        tags.append(" ");
        assertEquals("#hashtags #", text(editor, R.id.edTags));
        tags.append("sea");
        // "#hashtags" and "#sea" make two tags.
        assertEquals("Tags: 2 / 30", text(editor, R.id.tagsCount));

        // Deleting back to a trailing space adds no '#'.
        tags.getText().delete(tags.length() - 4, tags.length());
        assertEquals("#hashtags ", text(editor, R.id.edTags));
        // Removing "#sea" brings the count back to one.
        assertEquals("Tags: 1 / 30", text(editor, R.id.tagsCount));
    }
}
