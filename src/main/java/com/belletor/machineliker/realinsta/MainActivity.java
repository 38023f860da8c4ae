/*
 * Home screen that shows the tag categories from the categories string array in a grid. Each item
 * also carries its English, Spanish, Italian and Russian names. The first cell opens the user's
 * custom tags. Any other cell opens SubCategoryActivity when a matching "subcat" array resource
 * exists, and TagActivity otherwise, passing all four names and the clicked position. The language
 * menu stores a new locale and restarts the screen, and onResume restarts it when the language
 * read in onCreate has changed in the meantime. Back press may show a rating dialog whose answer
 * is stored under "vote" in the "preferencias" preferences.
 */
package com.belletor.machineliker.realinsta;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belletor.machineliker.R;
import com.belletor.machineliker.helpers.AdsInitializer;
import com.belletor.machineliker.helpers.AnalyticsInitializer;
import com.belletor.machineliker.helpers.BaseActivity;
import com.belletor.machineliker.helpers.ConfigInitializer;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends BaseActivity {

    private Toolbar toolbar;

    private SharedPreferences prefs = null;

    /**
     * The adapter wraps this list; loadCategories appends to it without clearing, so it must run
     * once per activity instance, as onCreate does.
     */
    private final ArrayList<CategoryItem> categories = new ArrayList<>();

    private GridView gridView;
    private CategoryGridAdapter categoryAdapter;

    private String language;
    /**
     * The grid index of the custom-tags cell.
     */
    private final int firstPosition = 0, defaultPosition = 3;



    private void loadCategories(){
        // The four language arrays are read in parallel with the current-locale array at the same
        // index i, so every locale must define the same number of entries in the same order, or
        // the loop reads past a shorter array.
        String[] categories_en = AppUtils.getLocalizedStringArray(this, R.array.categories, "en");
        String[] categories_sp = AppUtils.getLocalizedStringArray(this, R.array.categories, "es");
        String[] categories_it = AppUtils.getLocalizedStringArray(this, R.array.categories, "it");
        String[] categories_ru = AppUtils.getLocalizedStringArray(this, R.array.categories, "ru");

        String[] categories = getResources().getStringArray(R.array.categories);

        for (int i=0; i<categories.length; i++){
            // Icon name is "cat" plus the lowercased English name with spaces removed, so a name
            // like "Food And Drink" looks for "catfoodanddrink"; a missing drawable gives id 0 and
            // a null icon.
            int id = getResources().getIdentifier(("cat" + categories_en[i].toLowerCase()).replace(" ", ""), "drawable", getPackageName());

            Log.w("Categoria", categories_en[i]);
            Drawable drawable = null;

            if (id != 0) {
                drawable =  getResources().getDrawable(id);
            }

            // this.categories is the field; the local categories array above holds the names in
            // the current locale.
            this.categories.add(new CategoryItem(drawable, categories[i], categories_en[i], categories_sp[i], categories_it[i], categories_ru[i]));
        }
    }

    public void restartActivity() {
        Intent mIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, so the
        // restart returns to a fresh home screen built under the new locale.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        SharedPreferences sp = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        boolean votado = sp.getBoolean("vote", false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // (int)(Math.random()*3) yields 0, 1 or 2 with equal odds, so a user who has not voted
        // sees the dialog about one back press in three; otherwise the screen just finishes.
        if(votado == false  && ((int)(Math.random()*3)) == 1){
            builder.setMessage(getResources().getString(R.string.opinion))
                    .setTitle(getResources().getString(R.string.calificaApp))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.puntuarApp), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            SharedPreferences sp = getSharedPreferences("preferencias", Context.MODE_PRIVATE);

                            // The vote flag is written only after the store opens; if no app can
                            // handle the market link, the toast shows, the flag stays false and
                            // the dialog can appear again later; this button does not close the
                            // screen.
                            try {
                                startActivity(i);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("vote", true);
                                editor.commit();

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.errGooglePlay), Toast.LENGTH_LONG).show();

                            }
                        }
                    })
                    .setNeutralButton(getResources().getString(R.string.puntuarEnOtroMomento), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // "Later" closes the screen without touching the flag, so the dialog
                            // may come back.
                            finish();
                        }
                    }).setNegativeButton(getResources().getString(R.string.PuntuarNo), new DialogInterface.OnClickListener() {

                        // Initialized when the listener object is built, which happens as the
                        // dialog chain is set up.
                        SharedPreferences sp = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
                        public void onClick(DialogInterface dialog, int id) {
                            // Refusing sets the same flag as rating, so the dialog is never shown
                            // again; commit writes synchronously before the screen closes.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("vote", true);
                            editor.commit();

                            dialog.cancel();
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        initBase();

        AdsInitializer.init(getApplicationContext(), initOptions);
        AnalyticsInitializer.init(getApplicationContext(), initOptions);
        ConfigInitializer.init(getApplicationContext());

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);


        AppUtils.loadLocale(this);



        gridView = findViewById(R.id.gridView);



        loadCategories();
        categoryAdapter = new CategoryGridAdapter(this, R.layout.category, categories);
        gridView.setAdapter(categoryAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter is backed by the categories list, so position maps to the item built
                // at that index.
                CategoryItem category = categoryAdapter.getItem(position);

                Toast.makeText(getApplicationContext(), category.getName(), Toast.LENGTH_LONG).show();

                // Keeps the English name with its original case and spaces, unlike the icon
                // lookup, which lowercases it and removes spaces.
                String cat = "subcat" + category.getNameEn();

                Intent intent;

                // the first item holds the user's own tags
                if(position == firstPosition){
                    intent = new Intent(getApplicationContext(), CustomCategoryActivity.class);
                }
                else{
                    // Spaces become underscores for the resource name, so "Food And Drink" looks
                    // for "subcatFood_And_Drink"; a nonzero id means sub-categories exist.
                    int id = getResources().getIdentifier(cat.replace(" ", "_"), "array", getApplication().getPackageName());
                    if(id != 0){
                        intent = new Intent(getApplicationContext(), SubCategoryActivity.class);
                    }
                    else {
                        intent = new Intent(getApplicationContext(), TagActivity.class);
                    }
                }

                // All four names are sent because each target screen picks its title from the
                // extra that matches the current language.
                intent.putExtra("CATEGORY", category.getNameEn());
                intent.putExtra("CATEGORY_SP", category.getNameEs());
                intent.putExtra("CATEGORY_IT", category.getNameIt());
                intent.putExtra("CATEGORY_RU", category.getNameRu());
                // The position also picks the target screen's action bar color from
                // AppUtils.actionBarColors.
                intent.putExtra("POSITION", position);

                startActivity(intent);

            }
        });




        // Saved so onResume can tell whether the language changed while another screen was on top.
        language = AppUtils.getLanguage(this);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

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


        // Stores the chosen locale and applies it before the restart, so the rebuilt screen loads
        // its arrays in that language.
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
        // A language change made elsewhere, for example in SubCategoryActivity's menu, is picked
        // up here and the grid is rebuilt.
        if(!language_old.equals(language)){
            restartActivity();
        }

    }

}
