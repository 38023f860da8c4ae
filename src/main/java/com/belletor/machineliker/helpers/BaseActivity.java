/*
 * Gives screens a shared base: an options bundle that initBase creates, and helpers that put tag
 * text on the system clipboard and confirm it with a toast. Both copyTags and copyTagsAndGo do
 * nothing for an empty string, and both go through copyToClipboard, which picks the clipboard API
 * by SDK level.
 */
package com.belletor.machineliker.helpers;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.belletor.machineliker.R;

/**
 * Base of every screen: prepares the options that the initializers take, and holds the copy
 * actions that the tag screens share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until initBase runs, so a subclass must call initBase before it passes this bundle to
     * the initializers.
     */
    protected Bundle initOptions;

    /**
     * Every screen calls this after setContentView, before it hands initOptions on.
     */
    protected void initBase(){
        initOptions = new Bundle();
    }

    @SuppressLint("NewApi")
    public void copyToClipboard(String text){
        // Below API 11 only the text-based clipboard class exists, while newer releases take a
        // ClipData clip.
        if(Build.VERSION.SDK_INT < 11) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }else{
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Tags", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    //copia los tags
    public void copyTags(String tags){
        // An empty string copies nothing and shows no toast.
        if(tags.length() != 0) {
            copyToClipboard(tags);

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
        }
    }

    //copia los tags y abre Instagram
    public void copyTagsAndGo(String tags){
        if(tags.length() != 0) {
            PackageManager pm = this.getPackageManager();
            Intent myIntent = pm.getLaunchIntentForPackage("com.instagram.android");
            // A null launch intent means the package is not installed. Only the warning shows, and
            // the clipboard is left unchanged.
            if (myIntent == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning_instagram), Toast.LENGTH_LONG).show();
            } else {
                // The copy comes before startActivity, so the tags are on the clipboard by the
                // time the other app opens.
                copyToClipboard(tags);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
                startActivity(myIntent);
            }


        }
    }
}
