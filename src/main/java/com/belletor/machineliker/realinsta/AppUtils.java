/*
 * Holds the app's language setting and its colour tables as static helpers. setLocale stores a
 * language code in the "settings" preferences, and getLanguage reads it back, falling back to the
 * device language. applyLocale pushes that language into the default Locale and into the given
 * context's resources, so strings looked up afterwards resolve in it. getLocalizedStringArray
 * reads an array in any language without touching the context's configuration, and tintDrawable
 * colours a drawable from tintColors by index.
 */
package com.belletor.machineliker.realinsta;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Languages, bar and tint colours shared by the screens.
 */
public class AppUtils {

    public static final String LANG_EN = "en", LANG_ES = "es", LANG_IT = "it", LANG_RU = "ru";

    /**
     * Action bar colour of each home category position.
     */
    public static final int[] actionBarColors = {0xFF1976D2, 0xFFC2185B, 0xFF388E3C, 0xFF512DA8, 0xFFE65100};

    /**
     * tintDrawable indexes this array directly, so its index must be 0 to 3. Any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] tintColors = {0xFFE91E63, 0xFF2196F3, 0xFF4CAF50, 0xFFFF9800};

    /**
     * setLocale and getLanguage share this file and key, so a language stored by one is what the
     * other reads.
     */
    private static final String PREFS = "settings", KEY_LANGUAGE = "language";

    public static String[] getLocalizedStringArray(Context context, int arrayId, String language){
        // The change is made on a copy of the configuration, so the context's own resources keep
        // their locale. For example, "es" returns the Spanish array while the screen stays in its
        // current language.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config).getResources().getStringArray(arrayId);
    }

    /**
     * Tints a mutated copy, so other users of the same drawable keep their colour.
     */
    public static Drawable tintDrawable(Drawable drawable, int index){
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(tintColors[index], PorterDuff.Mode.SRC_ATOP);
        return tinted;
    }

    public static void setLocale(Context context, Locale locale){
        // Only the language part of the locale is stored, so a country is dropped. commit writes
        // synchronously, so a getLanguage right after this already sees the new code.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, locale.getLanguage()).commit();
    }

    /**
     * The language kept by setLocale, else the device's.
     */
    public static String getLanguage(Context context){
        // The fallback comes from the system resources, so a locale pushed into an app context by
        // applyLocale does not change it.
        String device = Resources.getSystem().getConfiguration().locale.getLanguage();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, device);
    }

    public static void applyLocale(Context context){
        Locale locale = new Locale(getLanguage(context));
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // The resources' configuration object is changed in place and then handed to
        // updateConfiguration. Text looked up from these resources afterwards resolves in the new
        // language.
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Only delegates to applyLocale, with the activity as the context.
     */
    public static void loadLocale(Activity activity){
        applyLocale(activity);
    }
}
