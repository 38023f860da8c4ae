/*
 * Lists the user's saved custom tag sets as a grid and opens CustomTagActivity to add or edit
 * them. loadCategories reads every stored tag from CustomTagStore and turns each one into a
 * CategoryItem with a tinted shared icon and the tag's id. It also shows an empty-state text when
 * no tags exist. onCreate builds the grid and adapter once and sets the title from the intent
 * extra that matches the current language. onResume reloads the same list and notifies the
 * adapter, so a tag saved or deleted in the editor shows up on return.
 */
package com.belletor.machineliker.realinsta;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belletor.machineliker.R;
import com.belletor.machineliker.helpers.AdsInitializer;
import com.belletor.machineliker.helpers.AnalyticsInitializer;
import com.belletor.machineliker.helpers.BaseActivity;
import com.belletor.machineliker.helpers.ConfigInitializer;

import java.util.ArrayList;

public class CustomCategoryActivity extends BaseActivity {

    /**
     * The adapter is built over this exact list instance, so it is refilled in place rather than
     * replaced; a new list would leave the grid showing stale data.
     */
    private final ArrayList<CategoryItem> categoryItems = new ArrayList<>();

    private GridView gridView;
    private TextView emptyView;

    private CategoryGridAdapter categoryAdapter;
    private CustomTagStore customTagStore;

    private void loadCategories(){
        customTagStore = new CustomTagStore(this);
        ArrayList<CustomTag> tags = customTagStore.getAllTags();

        // onCreate and then onResume both call this method on first start, and onResume calls it
        // again on every return, so clearing first is what keeps items from being listed twice.
        categoryItems.clear();

        for (int i=0; i<tags.size(); i++){
            // Every tag uses the same icon name; getIdentifier returns 0 when no such drawable
            // exists, and the item then gets a null icon.
            int id = getResources().getIdentifier("subcatpopulars", "drawable", getPackageName());
            Drawable drawable = null;

            if (id != 0) {
                drawable =  getResources().getDrawable(id);
                // The index cycles through the tint colors, so if tintColors held 5 entries, the
                // sixth tag (i = 5) would get color 0 again.
                drawable = AppUtils.tintDrawable(drawable, i % AppUtils.tintColors.length);
            }

            // Custom tags carry one name only, so the four per-language name slots stay null.
            CategoryItem item = new CategoryItem(drawable, tags.get(i).getName(),null, null, null, null);
            // This id is what the click handler sends as the "ID" extra, so the editor loads the
            // same record.
            item.setId(tags.get(i).getId());
            categoryItems.add(item);
        }

        // emptyView must already be found before this runs, which is why onCreate looks it up
        // before its first loadCategories call.
        if(tags.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
       }else{
            emptyView.setVisibility(View.GONE);
       }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_category);

        Toolbar myToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);


        initBase();

        AdsInitializer.init(getApplicationContext(),initOptions);
        AnalyticsInitializer.init(getApplicationContext(),initOptions);
        ConfigInitializer.init(getApplicationContext());


        // A language that is not Spanish, English or Russian falls through to the Italian name
        // extra.
        if(AppUtils.getLanguage(this).equals(AppUtils.LANG_ES)){
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_SP"));
        }
        else{
            if(AppUtils.getLanguage(this).equals(AppUtils.LANG_EN)){
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY"));
            }
            else if(AppUtils.getLanguage(this).equals(AppUtils.LANG_RU)){
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_RU"));
            }
            else{
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_IT"));
            }
        }
        // Defaults to 3 when the caller sent no POSITION; the value indexes actionBarColors below,
        // so it must be within that array.
        int position = getIntent().getIntExtra("POSITION", 3);

        gridView = findViewById(R.id.gridView);
        emptyView = findViewById(R.id.txAdd);

        loadCategories();

        categoryAdapter = new CategoryGridAdapter(this, R.layout.category, categoryItems);
        gridView.setAdapter(categoryAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter is backed by categoryItems, so the clicked position maps directly to
                // the tag loaded at that index.
                CategoryItem category = categoryAdapter.getItem(position);


                Intent intent = new Intent(getApplicationContext(), CustomTagActivity.class);
                // NEW false tells CustomTagActivity to load and update the stored record instead
                // of creating one.
                intent.putExtra("NEW", false);
                intent.putExtra("ID", category.getId());
                startActivity(intent);

            }
        });


        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(AppUtils.actionBarColors[position]));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.


        getMenuInflater().inflate(R.menu.custom_category, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_add:
                Intent intent = new Intent(this, CustomTagActivity.class);
                // NEW true makes the editor start blank, and a save there adds a new record.
                intent.putExtra("NEW", true);
                startActivity(intent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks the add item as handled; other items go to the superclass above.
        return true;

      }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from the store because the editor may have added, renamed or deleted tags while
        // this screen was hidden.
        loadCategories();
        categoryAdapter .notifyDataSetChanged();
    }


}
