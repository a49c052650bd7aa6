/*
 * Lists the quotes of one category, or the favorites, top or random quotes, in a vertical
 * RecyclerView under a collapsing toolbar. A per-category header image is read from assets, and
 * banner ads load on connectivity changes. onCreate binds the views and toolbar, creates the
 * database helper and gets the ThemeStore singleton, then calls setupList. setupList picks the
 * list by the "CategoryName" extra and gives QuotesAdapter the shared list itself. Returning from
 * request code 100 refreshes the adapter so that changes made on the detail screen show up.
 */
package com.zalsaNex.Life.Lesson.Quotes.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsManager;
import app.theme.model.ThemeStore;
import app.quotes.ui.QuotesAdapter;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalsaNex.Life.Lesson.Quotes.R;
import com.zalsaNex.Life.Lesson.Quotes.Utils.NetworkUtils;
import com.zalsaNex.Life.Lesson.Quotes.Utils.QuotesDatabaseHelper;

import java.io.InputStream;

public class ActivityQuotesList extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    ImageView backgroundImage;
    LinearLayout adsLayout;
    ThemeStore quoteStore;
    QuotesDatabaseHelper quoteDatabase;
    QuotesAdapter quoteAdapter;
    TextView noFavoritesText;
    BroadcastReceiver networkReceiver;

    private void setupTitleFont() {
        CollapsingToolbarLayout toolbar = findViewById(R.id.collapsing_toolbar);
        // The same font is used for both title states so that the title's typeface does not change
        // while the toolbar collapses.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.raleway_med);
        toolbar.setCollapsedTitleTypeface(typeface);
        toolbar.setExpandedTitleTypeface(typeface);
    }

    void initViews() {
        recyclerView = findViewById(R.id.rcCategory);
        toolbar = findViewById(R.id.toolbar);
        backgroundImage = findViewById(R.id.ivMain);
        noFavoritesText = findViewById(R.id.tvNofav);
        adsLayout = findViewById(R.id.llAds);
        setSupportActionBar(toolbar);
        setupTitleFont();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
            // BlendModeColorFilter only exists from API 29 (Q), so older devices get the
            // equivalent PorterDuff SRC_ATOP white tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(Color.parseColor("#FFFFFF"), BlendMode.SRC_ATOP));
            } else {
                drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            }
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        // The navigation icon goes through onBackPressed, so it behaves like the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setupList() {

        QuotesAdapter adapter=null;
        String category_name = getIntent().getStringExtra("CategoryName");
        String category_id = getIntent().getStringExtra("CategoryID");
        // CategoryName must be present, or this comparison throws. The name chooses which shared
        // store list backs the adapter.
        if (category_name.equals("Favorites")) {
            if (quoteStore.favorites != null && quoteStore.favorites.size() > 0) {
                adapter = new QuotesAdapter(this, quoteStore.favorites, category_id, category_name, quoteDatabase);
            } else {
                // With no favorites, no adapter is created and a message is shown instead of the
                // list.
                noFavoritesText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (category_name.equals("Top Quotes")) {
            adapter = new QuotesAdapter(this, quoteStore.topQuotes, category_id, category_name, quoteDatabase);
        } else if (category_name.equals("Random Quotes")) {
            // Random quotes are fetched fresh each time, and the result replaces the store's list
            // so that the detail screen reads the same objects.
            quoteStore.randomQuotes = quoteDatabase.getRandomContents();
            adapter = new QuotesAdapter(this, quoteStore.randomQuotes, category_id, category_name, quoteDatabase);
        } else {
            adapter = new QuotesAdapter(this, quoteStore.quotesByCategory.get(category_id), category_id, category_name, quoteDatabase);
        }
        this.quoteAdapter = adapter;
        try {
            // The header image path is built from the category id. For example, CategoryID "7"
            // reads "category_bg/category_7.jpg".
            InputStream inputStream = getAssets().open("category_bg/category_" + category_id + ".jpg");
            Drawable drawable = BitmapDrawable.createFromStream(inputStream, null);
            backgroundImage.setImageDrawable(drawable);
            inputStream.close();
        } catch (Exception e) {
            // Categories without a background asset keep the default image
        }
        // Relies on initViews having installed the toolbar as the support action bar.
        getSupportActionBar().setTitle(category_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(quoteAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Refreshes on any result for request code 100, whether or not it is RESULT_OK.
            quoteAdapter.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_list);
        initViews();
        // setupList reads quoteDatabase and quoteStore, so both must be assigned before it runs.
        quoteDatabase = new QuotesDatabaseHelper(this);
        quoteStore = ThemeStore.getInstance();
        setupList();
    }

    @Override
    protected void onResume() {
        // A fresh receiver is registered on each resume and unregistered in onPause. It loads
        // banner ads when a connectivity change finds the network available.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Log.e("MainActivity", "BroadcastReceiver ----- onReceive --- isOnline");
                    AdsManager.loadBannerAds(ActivityQuotesList.this, adsLayout);
                } else {
                    Log.e("MainActivity", "BroadcastReceiver ----- onReceive --- isOfline");
                }
            }
        };
        registerReceiver(networkReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so receivers are not left registered while the
        // screen is paused.
        unregisterReceiver(networkReceiver);
        super.onPause();
    }
}
