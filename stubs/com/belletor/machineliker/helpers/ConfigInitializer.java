package com.belletor.machineliker.helpers;

import android.content.Context;

/**
 * Stand-in for the remote configuration service, which is not rebuilt here: it fetches nothing,
 * so every screen runs on the app's own defaults.
 */
public class ConfigInitializer {

    public static void init(Context context){
    }
}
