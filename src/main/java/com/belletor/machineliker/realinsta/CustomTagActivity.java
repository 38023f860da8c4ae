/*
 * Edits one custom tag set, a name plus a space-separated list of hashtags, stored through
 * CustomTagStore. The NEW extra chooses between creating a record, with the tags field prefilled
 * from a string resource, and editing the record whose id comes in the ID extra. While the user
 * types, a TextWatcher adds '#' after a trailing space and keeps a live count of tags against the
 * limit. Save requires both fields, normalizes the tags, rejects more than maxTags, then adds or
 * updates and closes. Delete removes the record only in edit mode.
 */
package com.belletor.machineliker.realinsta;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belletor.machineliker.R;
import com.belletor.machineliker.helpers.AnalyticsInitializer;
import com.belletor.machineliker.helpers.AdsInitializer;
import com.belletor.machineliker.helpers.BaseActivity;
import com.belletor.machineliker.helpers.ConfigInitializer;

public class CustomTagActivity extends BaseActivity implements View.OnClickListener{
    private EditText tagsField, nameField;
    private TextView countView;

    private Button copyButton, copyGoButton, saveButton, deleteButton;
    private CustomTagStore tagStore;

    /**
     * The limit is checked on save and shown in the live counter as "Tags: n / 30".
     */
    private final int maxTags = 30;
    /**
     * Holds the field length after the last change, so the watcher can tell typing (growth) from
     * deleting.
     */
    private int lastTagsLength = 0;

    /**
     * Splits on single spaces, drops empty tokens and the literal "1.1", and prefixes '#' where
     * missing; for example "cat  #dog 1.1 sun" splits into "cat", "", "#dog", "1.1", "sun" and
     * returns "#cat #dog #sun".
     */
    private String normalizeTags(String str){
        String[] splitStr = str.split(" ");

        String newTags = "";

        for(String tag : splitStr){
            tag = tag.trim();
            if(tag.isEmpty() || tag.equals("1.1")){
                continue;
            }

            if(tag.charAt(0) != '#'){
                tag = "#" + tag;
            }

            newTags += " " + tag;
        }

        return newTags.trim();

    }

    /**
     * Counts '#' characters, not words, by length difference: "#cat #dog" is 9 long and 7 without
     * '#', giving 2; "#a#b" also counts 2.
     */
    private int countTags(String str){
        return str.length()-str.replace("#", "").length();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        String tags = tagsField.getText().toString().trim();
        String name = nameField.getText().toString().trim();
        // -1 when no ID extra was sent, as for a new tag.
        int id = getIntent().getIntExtra("ID", -1);

        if(v.getId() == R.id.buttonCopy){
            copyTags(tags);
        }
        else if(v.getId() == R.id.buttonCopyGo){
            copyTagsAndGo(tags);
        }
        else if(v.getId() == R.id.buttonDelete){
            // In new mode nothing has been stored yet, so delete only closes the screen.
            if(getIntent().getBooleanExtra("NEW", false)) {
                finish();
            }else {
                tagStore.deleteTag(id);
                finish();
            }
        }
        else if(v.getId() == R.id.buttonSave){
            // Both checks run on the trimmed raw text, before normalization.
            if(tags.length() == 0 || name.length() == 0){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning), Toast.LENGTH_LONG).show();
            }
            else{
                tags = normalizeTags(tags);

                 // A set with 30 '#' characters is saved, and one with 31 is rejected with a toast
                 // and stays open.
                 if(countTags(tags) > maxTags){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.num_max_tags), Toast.LENGTH_LONG).show();
                }else{
                     if(getIntent().getBooleanExtra("NEW", false)) {
                         tagStore.addTag(new CustomTag(name, tags));
                         finish();
                     }else {
                         // Update reuses the id from the intent, so the edited record replaces the
                         // original rather than adding a second one.
                         tagStore.updateTag(new CustomTag(id, name, tags));
                         finish();
                     }

                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tag);

        Toolbar myToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        initBase();

        AdsInitializer.init(getApplicationContext(), initOptions);
        AnalyticsInitializer.init(getApplicationContext(),initOptions);
        ConfigInitializer.init(getApplicationContext());

        copyButton = findViewById(R.id.buttonCopy);
        copyGoButton = findViewById(R.id.buttonCopyGo);
        saveButton = findViewById(R.id.buttonSave);
        deleteButton = findViewById(R.id.buttonDelete);
        tagsField = findViewById(R.id.edTags);
        nameField = findViewById(R.id.edName);
        countView = findViewById(R.id.tagsCount);

        tagStore = new CustomTagStore(this);

        copyButton.setOnClickListener(this);
        copyGoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Both branches fill the fields before the TextWatcher is attached below, so this prefill
        // never triggers the automatic '#' or the count update.
        if(getIntent().getBooleanExtra("NEW", false)){
            //si es nuevo TAG
            getSupportActionBar().setTitle(getResources().getString(R.string.new_custom));
            tagsField.setText(getResources().getString(R.string.tag_app));
        }else{
            //si es edicion
            int id = getIntent().getIntExtra("ID", -1);

            nameField.setText(tagStore.getTagName(id));
            tagsField.setText(tagStore.getTagText(id));
            getSupportActionBar().setTitle(tagStore.getTagName(id));

            // The counter is set here only in edit mode; in new mode it first appears on the first
            // edit.
            countView.setText("Tags: " + countTags(tagStore.getTagText(id)) + " / " + maxTags);
        }
        // Sets the starting length so the first keystroke is compared against the prefilled text.
        lastTagsLength = tagsField.length();

        tagsField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a space typed at the end starts a new hashtag
                if(s.length() > 0 && s.charAt(s.length() -1) == ' ' && s.length() > lastTagsLength){
                    // setText calls this watcher again, but then the last character is '#', so the
                    // condition fails and the calls do not loop.
                    tagsField.setText(s + "#");
                    // Puts the cursor after the added '#', for example position 6 in "#cat #".
                    tagsField.setSelection(s.length() + 1);
                }
                countView.setText("Tags: " + countTags(s.toString()) + " / " + maxTags);
                lastTagsLength = tagsField.length();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The editor always uses the first action bar color, whatever category led here.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(AppUtils.actionBarColors[0]));




    }


}
