/*
 * Shows the sub-categories of one category in a grid. The names come from the array resource
 * "subcat" plus the CATEGORY extra, with spaces turned into underscores, read in the current
 * locale and in four fixed languages. Every item shares one tinted icon. A click opens TagActivity
 * with the four names of the clicked sub-category and the parent's POSITION, which
 * PositionClickListener carries. Language changes restart the screen as in MainActivity, with
 * restartActivity sending the four category names again.
 */
package com.belletor.machineliker.realinsta;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belletor.machineliker.R;
import com.belletor.machineliker.helpers.AdsInitializer;
import com.belletor.machineliker.helpers.AnalyticsInitializer;
import com.belletor.machineliker.helpers.BaseActivity;
import com.belletor.machineliker.helpers.ConfigInitializer;

import java.util.ArrayList;
import java.util.Locale;

public class SubCategoryActivity extends BaseActivity {

    private Toolbar toolbar;

    private final ArrayList<CategoryItem> subCategories = new ArrayList<>();

    private GridView gridView;
    private CategoryGridAdapter subCategoryAdapter;

    private String language;

    public void loadSubCategories(){
        String category = getIntent().getStringExtra("CATEGORY");

        // Built from the English category name, the same way MainActivity builds it before
        // choosing this screen.
        String cat = "subcat" + category;

        // MainActivity opens this screen only after the same lookup returned a nonzero id, so a
        // valid array is expected here.
        int id = getResources().getIdentifier(cat.replace(" ", "_"), "array", getPackageName());



        // Indexed in parallel with the current-locale array below, so every locale needs the same
        // entry count and order.
        String[] subCategories_en = AppUtils.getLocalizedStringArray(this, id, "en");
        String[] subCategories_sp = AppUtils.getLocalizedStringArray(this, id, "es");
        String[] subCategories_it = AppUtils.getLocalizedStringArray(this, id, "it");
        String[] subCategories_ru = AppUtils.getLocalizedStringArray(this, id, "ru");

        String[] subCategories = getResources().getStringArray(id);

        for (int i=0; i<subCategories.length; i++){
            // The icon name depends only on the category, lowercased and with spaces removed, so
            // every item gets the same icon, told apart by the cycling tint below.
            int subCatId = getResources().getIdentifier("subcat" + category.toLowerCase().replace(" ", ""), "drawable", getPackageName());
            Drawable drawable = null;

            if (subCatId != 0) {
                drawable = getResources().getDrawable(subCatId);
                // With 5 tint colors, for example, item 5 would reuse color 0.
                drawable = AppUtils.tintDrawable(drawable, i % AppUtils.tintColors.length);
            }

            this.subCategories.add(new CategoryItem(drawable, subCategories[i], subCategories_en[i], subCategories_sp[i], subCategories_it[i], subCategories_ru[i]));
        }
    }

    public void restartActivity() {
        Intent mIntent = new Intent(this, SubCategoryActivity.class);
        // Only the four name extras are copied; without CATEGORY, loadSubCategories could not find
        // the array after the restart.
        mIntent.putExtra("CATEGORY", getIntent().getStringExtra("CATEGORY"));
        mIntent.putExtra("CATEGORY_SP", getIntent().getStringExtra("CATEGORY_SP"));
        mIntent.putExtra("CATEGORY_IT", getIntent().getStringExtra("CATEGORY_IT"));
        mIntent.putExtra("CATEGORY_RU", getIntent().getStringExtra("CATEGORY_RU"));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        initBase();

        AdsInitializer.init(getApplicationContext(),initOptions);
        AnalyticsInitializer.init(getApplicationContext(),initOptions);
        ConfigInitializer.init(getApplicationContext());

        gridView = findViewById(R.id.gridView);

        // 3 is used whenever POSITION is absent, which includes launches from restartActivity,
        // since it copies only the names.
        int position = getIntent().getIntExtra("POSITION", 3);

        loadSubCategories();

        subCategoryAdapter = new CategoryGridAdapter(this, R.layout.category, subCategories);
        gridView.setAdapter(subCategoryAdapter);


        // The listener keeps the parent category's position, so TagActivity gets the parent's
        // color index rather than the clicked sub-item's index.
        gridView.setOnItemClickListener(new PositionClickListener(position));


        language = AppUtils.getLanguage(this);
        // Unlike CustomCategoryActivity, any language other than Spanish, Italian or Russian falls
        // back to the English name.
        if(language.equals(AppUtils.LANG_ES)){
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_SP"));
        }
        else{
            if(language.equals(AppUtils.LANG_IT)){
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_IT"));
            }
            else if(language.equals(AppUtils.LANG_RU)){
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_RU"));
            }
            else{
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY"));
            }
        }

        // position must be a valid index into actionBarColors, or this throws.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(AppUtils.actionBarColors[position]));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.


        getMenuInflater().inflate(R.menu.menu_action, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Locale locale;
        switch (item.getItemId()){
            case R.id.menu_english:
                locale = new Locale("en");
                break;

            case R.id.menu_spanish:
                locale = new Locale("es");
                break;

            case R.id.menu_italian:
                locale = new Locale("it");
                break;

            case R.id.menu_russian:
                locale = new Locale("ru");
                break;

            default:
                return super.onOptionsItemSelected(item);
        }


        // Stores the chosen locale, applies it, then rebuilds this screen with its category
        // extras.
        AppUtils.setLocale(this, locale);
        AppUtils.applyLocale(this);
        restartActivity();






       return super.onOptionsItemSelected(item);

      }

    @Override
    public void onResume() {
        super.onResume();

        String language_old = language;
        Log.d("IDIOMA", language_old);

        language = AppUtils.getLanguage(this);
        // Rebuilds when the language was changed on another screen while this one was hidden.
        if(!language_old.equals(language)){
            restartActivity();
        }

    }

    /**
     * An inner class, so it can reach subCategoryAdapter of the enclosing activity; it holds only
     * the parent position.
     */
    class PositionClickListener implements AdapterView.OnItemClickListener {

        final int position;

        PositionClickListener(int pos){
            position = pos;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            Intent intent = new Intent(getApplicationContext(), TagActivity.class);
            // The adapter is backed by subCategories, so index i is the clicked sub-category; all
            // four names go out so TagActivity can choose one by language.
            intent.putExtra("SUBCATEGORY", subCategoryAdapter.getItem(i).getNameEn());
            intent.putExtra("SUBCATEGORY_SP", subCategoryAdapter.getItem(i).getNameEs());
            intent.putExtra("SUBCATEGORY_IT", subCategoryAdapter.getItem(i).getNameIt());
            intent.putExtra("SUBCATEGORY_RU", subCategoryAdapter.getItem(i).getNameRu());

            intent.putExtra("POSITION", position);

            startActivity(intent);
        }
    }


}
