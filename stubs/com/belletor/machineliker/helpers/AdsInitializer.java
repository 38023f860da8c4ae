package com.belletor.machineliker.helpers;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad network, which is not rebuilt here: it starts nothing, so every screen runs
 * without it.
 */
public class AdsInitializer {

    public static void init(Context context, Bundle options){
    }
}
