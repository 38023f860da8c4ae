/*
 * Robolectric tests of the rating prompt that pressing back on the home screen can show. The
 * prompt appears at random, so backUntilPrompt builds new home screens and presses back until one
 * shows it. tap clicks a dialog button and runs the main looper so the click is handled. Results
 * are read from the started intent, the latest toast and the vote flag in the "preferencias"
 * preferences: Rate and No set the flag, Later does not, and once it is set, back only finishes
 * the screen.
 */
package com.belletor.machineliker.realinsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private MainActivity home;

    private SharedPreferences prefs(){
        // These are the preferences and "vote" key that the prompt writes to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferencias", Context.MODE_PRIVATE);
    }

    /** Presses back on new home screens until one draws the prompt (about one press in three). */
    private AlertDialog backUntilPrompt(){
        // At about one press in three, 60 presses make a missing prompt very unlikely. Every press
        // that shows no prompt must finish the screen.
        for (int i = 0; i < 60; i++) {
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.onBackPressed();
            // The shadow remembers the last dialog shown, so isShowing tells a new prompt from one
            // already dismissed.
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            if (prompt != null && prompt.isShowing()) {
                return prompt;
            }
            assertTrue(home.isFinishing());
        }
        throw new AssertionError("no rating prompt in 60 back presses");
    }

    /** Taps a button of the prompt; the dialog hands the tap on through the main looper. */
    private void tap(AlertDialog prompt, int button){
        prompt.getButton(button).performClick();
        // The tap is only handled once the main looper runs, so the checks after this see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOpensTheStoreAndStoresTheVote() {
        AlertDialog prompt = backUntilPrompt();
        assertEquals("Rate the app", shadowOf(prompt).getTitle());
        assertEquals("Rate", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertEquals("No, thanks", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals(home.getString(com.belletor.machineliker.R.string.opinion),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        tap(prompt, AlertDialog.BUTTON_POSITIVE);

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens the app's own page through a market: link.
        assertEquals("market://details?id=com.belletor.machineliker", store.getDataString());
        assertTrue(prefs().getBoolean("vote", false));
    }

    @Test
    public void rateWithoutAStoreAppWarnsAndStoresNothing() {
        // checkActivities makes startActivity fail when no activity handles the intent, so the
        // market link cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(backUntilPrompt(), AlertDialog.BUTTON_POSITIVE);

        assertEquals("No store app could open the rating page", ShadowToast.getTextOfLatestToast());
        // When the store page fails to open, no vote is stored, so the prompt can come back later.
        assertFalse(prefs().contains("vote"));
    }

    @Test
    public void laterClosesWithoutVoteAndNoClosesWithVote() {
        tap(backUntilPrompt(), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(home.isFinishing());
        assertFalse(prefs().contains("vote"));

        // backUntilPrompt builds new home screens, so home now refers to the second screen.
        tap(backUntilPrompt(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertTrue(prefs().getBoolean("vote", false));
    }

    @Test
    public void afterVotingBackOnlyCloses() {
        // With a vote stored, 20 back presses show no prompt at all, where about one in three
        // would without it.
        prefs().edit().putBoolean("vote", true).commit();
        for (int i = 0; i < 20; i++) {
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.onBackPressed();
            assertTrue(home.isFinishing());
        }
        // No dialog was shown at any point in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
