/*
 * Shows a ready-made tag list for the category or subcategory chosen on the previous screen, with
 * buttons to copy it or to copy it and open the target app. onCreate picks the extras key prefix
 * and sets a localized title from the matching suffixed extra. It then loads the tag text from a
 * string resource found by the English name, and colours the action bar by POSITION. onClick reads
 * the shown text at tap time, trims it, and hands it to the base copy helpers.
 */
package com.belletor.machineliker.realinsta;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.belletor.machineliker.R;
import com.belletor.machineliker.helpers.AdsInitializer;
import com.belletor.machineliker.helpers.AnalyticsInitializer;
import com.belletor.machineliker.helpers.BaseActivity;
import com.belletor.machineliker.helpers.ConfigInitializer;

/**
 * The ready tags of the subcategory in the SUBCATEGORY extras or, without them, of the category in
 * the CATEGORY extras, to copy or to copy and take to Instagram.
 */
public class TagActivity extends BaseActivity implements View.OnClickListener {

    private TextView tagsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // Must come before the initializer calls below, because they receive initOptions.
        initBase();

        AdsInitializer.init(getApplicationContext(), initOptions);
        AnalyticsInitializer.init(getApplicationContext(), initOptions);
        ConfigInitializer.init(getApplicationContext());

        // When both keys are present, SUBCATEGORY wins. Every later lookup builds on this prefix,
        // for example "SUBCATEGORY_IT" for the Italian title.
        String extra = getIntent().hasExtra("SUBCATEGORY") ? "SUBCATEGORY" : "CATEGORY";
        String language = AppUtils.getLanguage(this);
        // Spanish reads the "_SP" suffix rather than "_ES". Any language other than these three
        // falls back to the unsuffixed English extra.
        if(language.equals(AppUtils.LANG_ES)){
            getSupportActionBar().setTitle(getIntent().getStringExtra(extra + "_SP"));
        }
        else if(language.equals(AppUtils.LANG_IT)){
            getSupportActionBar().setTitle(getIntent().getStringExtra(extra + "_IT"));
        }
        else if(language.equals(AppUtils.LANG_RU)){
            getSupportActionBar().setTitle(getIntent().getStringExtra(extra + "_RU"));
        }
        else{
            getSupportActionBar().setTitle(getIntent().getStringExtra(extra));
        }

        // The tags are the string "tags_" plus the English name, spaces turned into underscores.
        String name = "tags_" + getIntent().getStringExtra(extra).replace(" ", "_");
        // getIdentifier returns 0 when no string has that name. The view is then left empty, and
        // both buttons do nothing, because the base helpers skip empty text.
        int id = getResources().getIdentifier(name, "string", getPackageName());

        tagsView = findViewById(R.id.txTags);
        tagsView.setText(id != 0 ? getResources().getString(id) : "");

        findViewById(R.id.buttonCopy).setOnClickListener(this);
        findViewById(R.id.buttonCopyGo).setOnClickListener(this);

        // Without POSITION, index 3 is used. The value indexes actionBarColors directly, so it
        // must lie within that array.
        int position = getIntent().getIntExtra("POSITION", 3);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(AppUtils.actionBarColors[position]));
    }

    @Override
    public void onClick(View v) {
        // Trimmed so that text made only of whitespace counts as empty and is not copied.
        String tags = tagsView.getText().toString().trim();

        if(v.getId() == R.id.buttonCopy){
            copyTags(tags);
        }
        else if(v.getId() == R.id.buttonCopyGo){
            copyTagsAndGo(tags);
        }
    }
}
