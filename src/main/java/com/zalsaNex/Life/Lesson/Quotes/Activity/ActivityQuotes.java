/*
 * Shows a swipeable pager of quotes taken from one of the shared lists in the ThemeStore
 * singleton, chosen by the "category_name" extra. From the pager the user can copy a quote, share
 * it as text or as a rendered image, toggle it as a favorite, or pick a new theme. onCreate binds
 * the views, creates the database helper and gets the store, then calls loadQuotes, which builds
 * the adapter, and then applyTheme, which refreshes that adapter. Read and favorite changes are
 * written to the database first and only then copied onto the in-memory quote objects. Those
 * objects are shared with other screens, and setResult(RESULT_OK) tells the calling screen that
 * something changed.
 */
package com.zalsaNex.Life.Lesson.Quotes.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdsManager;
import app.theme.model.Theme;
import app.theme.model.ThemeStore;
import app.theme.model.ThemeTextStyle;
import app.quotes.store.QuoteStore;
import app.quotes.ui.QuotesPagerAdapter;

import com.zalsaNex.Life.Lesson.Quotes.R;
import com.zalsaNex.Life.Lesson.Quotes.Utils.CustomViewPager;
import com.zalsaNex.Life.Lesson.Quotes.Utils.NetworkUtils;
import com.zalsaNex.Life.Lesson.Quotes.Utils.QuotesDatabaseHelper;
import com.zalsaNex.Life.Lesson.Quotes.Utils.ThemeLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ActivityQuotes extends AppCompatActivity implements View.OnClickListener {
   /**
    * Parsed from the current theme in applyTheme and used to tint the back button.
    */
   private int textColor;
   LinearLayout adsLayout;
   /**
    * An empty Intent that is returned with RESULT_OK whenever a favorite is added or removed.
    */
   Intent resultIntent;
   QuotesPagerAdapter quoteAdapter;
   ImageView backButton, backgroundImage, favoriteIcon;
   LinearLayout backgroundLayout, copyLayout, shareLayout, favoriteLayout;
   /**
    * Index in quotes of the visible page. It starts from the "position" extra, or 0 for the daily
    * quote, and onPageSelected keeps it up to date for copyQuote and toggleFavorite.
    */
   int currentIndex;
   BroadcastReceiver networkReceiver;
   QuotesDatabaseHelper quoteDatabase;
   String categoryId;
   CustomViewPager viewPager;
   /**
    * Holds the same list object as the store field picked in loadQuotes, not a copy. Removing a
    * favorite from quoteStore.favorites therefore shrinks this list when the Favorites screen
    * opened it.
    */
   ArrayList<ThemeTextStyle> quotes;
   ThemeStore quoteStore;

   /**
    * Renders the view at its current size: first its background, or white if it has none, then the
    * view itself, and then the username string in the theme's color and font. The view must
    * already be laid out, because a zero width or height makes Bitmap.createBitmap throw.
    */
   private Bitmap captureView(View view) {
      Theme theme = QuoteStore.getCurrentTheme();
      Bitmap bitmap = Bitmap.createBitmap(
              view.getWidth(),
              view.getHeight(),
              Bitmap.Config.ARGB_8888
      );
      Canvas canvas = new Canvas(bitmap);
      Drawable backgroundDrawable = view.getBackground();
      if (backgroundDrawable != null) {
         backgroundDrawable.draw(canvas);
      } else {
         canvas.drawColor(Color.WHITE);
      }
      view.draw(canvas);
      Paint paint = new Paint();
      // The theme color is stored as hex without a leading '#', so one is added before parsing. A
      // null color falls back to the white color resource.
      paint.setColor(theme.getColor() != null ? Color.parseColor("#" + theme.getColor()) : getResources().getColor(R.color.white));
      paint.setTextSize(getResources().getDimensionPixelSize(R.dimen._12sdp));
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setShadowLayer(0.0F, 0.0F, 0.0F, getResources().getColor(R.color.transparent));
      // The font is loaded from an asset named after the theme's font plus ".ttf".
      Typeface typeface = Typeface.createFromAsset(getAssets(), theme.getFont() + ".ttf");
      paint.setTypeface(typeface);
      canvas.drawBitmap(bitmap, 0, 0, paint);
      // With Align.CENTER, x is the horizontal center of the text, and y is the text baseline 30
      // px above the bottom edge. For a 1080x1920 view, the text is centered at x=540 with its
      // baseline at y=1890.
      canvas.drawText(getResources().getString(R.string.insta_username), view.getWidth() / 2, view.getHeight() - 30, paint);
      return bitmap;
   }

   /**
    * Scans the loaded themes and returns the first one whose name matches the default_th string,
    * ignoring case. Returns null if no theme matches.
    */
   private Theme getDefaultTheme() {
      for (Theme theme : ThemeLoader.loadThemes(this)) {
         if (theme.getName().equalsIgnoreCase(getString(R.string.default_th))) {
            return theme;
         }
      }
      return null;
   }

   private void updateFavoriteIcon() {
      // The icon follows the pager's current item, and a flag of "0" shows the outline icon. An
      // empty list closes the screen. For example, unfavoriting the last quote on the Favorites
      // screen empties the shared list, so the screen finishes.
      if (quotes.size() > 0) {
         int icon;
         if (quotes.get(viewPager.getCurrentItem()).getFavoriteFlag().equals("0")) {
            icon = R.drawable.quote_favourite;
         } else {
            icon = R.drawable.ic_fav;
         }
         favoriteIcon.setImageResource(icon);
      } else {
         finish();
      }
   }

   /**
    * Writes the captured quote layout as a PNG under the cache directory's images folder and sends
    * it through a share chooser as a FileProvider content URI. The package name is used as the
    * provider authority. If the write fails, the trace is printed and sharing goes on with
    * whatever file is already at that path.
    */
   private void shareImage() {
      View rootLayout = findViewById(R.id.LtQuote);
      Bitmap bitmap = captureView(rootLayout);
      try {
         try {
            File file = new File(getCacheDir(), "images");
            file.mkdirs();
            // The file name is fixed, so each share overwrites the previous image.
            FileOutputStream stream = new FileOutputStream(file + "/LifeLessonQuote.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
         File imagePath = new File(getCacheDir(), "images");
         File imageFile = new File(imagePath, "LifeLessonQuote.png");
         Uri imageUri = FileProvider.getUriForFile(this, getPackageName(), imageFile);
         if (imageUri != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            startActivity(Intent.createChooser(intent, "Choose an app"));
         }
      } catch (Exception e) {
         Log.e("ActivityQuote", "123456" + e.getMessage());
         e.printStackTrace();
      }
   }

   private void shareText() {
      // Shares the text of the page currently shown, followed by two newlines.
      String shareText = quotes.get(viewPager.getCurrentItem()).getContent() + "\n\n";
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.TEXT", shareText + "");
      startActivity(Intent.createChooser(intent, "Share text"));
   }

   private void showOptionsDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // The options come from the R.array.options resource. handleOptionClick maps index 0 to
      // sharing text and any other index to sharing an image.
      builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
         @Override public final void onClick(DialogInterface dialog, int which) {
            ActivityQuotes.this.handleOptionClick(ActivityQuotes.this, dialog, which);
         }
      });
      builder.create().show();
   }

   public void copyQuote() {
      ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
      // Uses currentIndex, which onPageSelected keeps equal to the visible page.
      ClipData clip = ClipData.newPlainText("copy", quotes.get(currentIndex).getContent());
      // If the clipboard service is unavailable, nothing is copied, but the confirmation toast is
      // still shown.
      if (clipboard != null) {
         clipboard.setPrimaryClip(clip);
      }
      Toast.makeText(this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
   }

   public void handleOptionClick(ActivityQuotes activityQuotes, DialogInterface dialogInterface, int position) {
      // Only the position is used: 0 shares text, and any other value shares the image.
      if (position == 0) {
         shareText();
      } else
         shareImage();
   }

   void toggleFavorite() {
      // A favorite flag of "0" means not a favorite. The database write must succeed before the
      // flag, icon and favorites change, so a failed write leaves the screen unchanged.
      if (quotes.get(currentIndex).getFavoriteFlag().equals("0")) {
         if (quoteDatabase.setFavorite(quotes.get(currentIndex).getId(), 1)) {
            quotes.get(currentIndex).setFavoriteFlag(1);
            favoriteIcon.setImageResource(R.drawable.ic_fav);
            // Adds to the shared favorites list so that other screens reading the store see the
            // change without reloading from the database.
            quoteStore.favorites.add(quotes.get(currentIndex));
            setResult(RESULT_OK, resultIntent);
            Toast.makeText(this, R.string.added_fav, Toast.LENGTH_SHORT).show();
            quoteAdapter.refresh();
         }
      } else if (quoteDatabase.setFavorite(quotes.get(currentIndex).getId(), 0)) {
         quotes.get(currentIndex).setFavoriteFlag(0);
         favoriteIcon.setImageResource(R.drawable.quote_favourite);
         quoteStore.favorites.remove(quotes.get(currentIndex));
         setResult(RESULT_OK, resultIntent);
         quoteAdapter.refresh();
      }
      // Runs after either branch and re-reads the icon from the pager's current item. It also
      // closes the screen if the list is now empty.
      updateFavoriteIcon();
   }

   public void initViews() {
      backgroundImage = findViewById(R.id.ivBackground);
      backButton = findViewById(R.id.ivBack);
      viewPager = findViewById(R.id.vPager);
      backgroundLayout = findViewById(R.id.llBackground);
      copyLayout = findViewById(R.id.llCopy);
      shareLayout = findViewById(R.id.llShare);
      favoriteLayout = findViewById(R.id.llFavorite);
      favoriteIcon = findViewById(R.id.ivFav);
      adsLayout = findViewById(R.id.llAds);
      // All five clickable views share this activity as their listener, and onClick tells them
      // apart by reference.
      backButton.setOnClickListener(this);
      backgroundLayout.setOnClickListener(this);
      copyLayout.setOnClickListener(this);
      shareLayout.setOnClickListener(this);
      favoriteLayout.setOnClickListener(this);
   }

   /**
    * Every screen except "Quote of the Day" needs "position" as a decimal string. A missing or
    * non-numeric value throws NumberFormatException, which onCreate catches and logs, leaving the
    * activity finished.
    */
   public void loadQuotes() {
      ArrayList<ThemeTextStyle> data;

      categoryId = getIntent().getStringExtra("category_id");
      String lastScreen = getIntent().getStringExtra("category_name");
      // lastScreen must be present. A null value makes the calls below throw, and onCreate catches
      // that and finishes.
      Log.e("QuoteActivity", lastScreen);
      if (lastScreen.equals("Quote of the Day")) {
         SharedPreferences dailyQuotePrefs = getSharedPreferences("LifeLessonQuotes", MODE_PRIVATE);
         // The preferences map today's date string to a quote id, and "-1" is used when no quote
         // is stored for today.
         String todayQuoteId = dailyQuotePrefs.getString(MainActivity.getTodayDate(), "-1");
         ThemeTextStyle dailyQuote = quoteDatabase.getContentById(todayQuoteId);
         if (quoteStore.dailyQuotes != null && quoteStore.dailyQuotes.size() > 0) {
            // The daily quote overwrites the first item of dailyQuotes in place, and is added as
            // the only item when the list is empty.
            quoteStore.dailyQuotes.set(0, dailyQuote);
         } else {
            quoteStore.dailyQuotes.add(0, dailyQuote);
         }
         data = quoteStore.dailyQuotes;
         currentIndex = 0;
      } else {
         currentIndex = Integer.parseInt(getIntent().getStringExtra("position"));
         if (lastScreen.equals("Favorites")) {
            data = quoteStore.favorites;
         } else if (lastScreen.equals("Top Quotes")) {
            Log.e("ActivityQuotes", "Top Quotes");
            data = quoteStore.topQuotes;
         } else if (lastScreen.equals("Random Quotes")) {
            Log.e("ActivityQuotes", "Random Quotes");
            data = quoteStore.randomQuotes;
         } else {
            // Any other name is treated as a category id lookup. An unknown id gives null, so the
            // block below is skipped and no adapter is created.
            data = quoteStore.quotesByCategory.get(categoryId);
         }
      }
      quotes = data;
      if (quotes != null && quotes.size() > 0) {
         // Opening a quote marks it read in the database; the in-memory read flag is set only
         // when that write succeeds.
         if (quoteDatabase.setRead(quotes.get(currentIndex).getId(), 1)) {
            quotes.get(currentIndex).setReadFlag(1);
         }
         // A null favorite flag leaves the icon as the layout set it.
         if (quotes.get(currentIndex).getFavoriteFlag() != null) {
            int icon;
            if (quotes.get(currentIndex).getFavoriteFlag().equals("0")) {
               icon = R.drawable.quote_favourite;
            } else {
               icon = R.drawable.ic_fav;
            }
            favoriteIcon.setImageResource(icon);
         }
         // The adapter gets the same list object, so flag changes made here show up on its pages
         // after refresh.
         quoteAdapter = new QuotesPagerAdapter(getSupportFragmentManager(), quotes, this);
         viewPager.setAdapter(quoteAdapter);
         // The current item is set after the adapter is attached, because the pager cannot select
         // a page before it has an adapter.
         viewPager.setCurrentItem(currentIndex);
         // Clearing first means that a second call to loadQuotes does not leave two listeners
         // updating the same state.
         viewPager.clearOnPageChangeListeners();
         ViewPager.OnPageChangeListener pageSelectedListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
               // Every page the user lands on is marked read in the database, as happens with the
               // first page in loadQuotes.
               currentIndex = position;
               int icon;
               if (quotes.get(position).getFavoriteFlag().equals("0")) {
                  icon = R.drawable.quote_favourite;
               } else {
                  icon = R.drawable.ic_fav;
               }
               favoriteIcon.setImageResource(icon);

               if (quoteDatabase.setRead(quotes.get(position).getId(), 1)) {
                  quotes.get(position).setReadFlag(1);
               }
            }
         };
         viewPager.addOnPageChangeListener(pageSelectedListener);
      }
   }


   /**
    * A null theme is replaced with the default theme, which is also stored as the current theme. A
    * null result from getDefaultTheme would then throw at the first getter.
    */
   public void applyTheme(Theme theme) {
      if (theme == null) {
         theme = getDefaultTheme();
         QuoteStore.setCurrentTheme(theme);
      }
      // The background hex is stored without '#'. For example, "000000" becomes "#000000".
      int backgroundColor = Color.parseColor("#" + theme.getBackground());
      this.textColor = Color.parseColor(theme.getColor() != null ? "#" + theme.getColor() : "#ffffff");
      if (theme.getBackgroundImageName() != null) {
         // The image is looked up by name among drawables. getIdentifier returns 0 for an unknown
         // name, and setting resource 0 shows no image.
         int imageResId = getResources().getIdentifier(theme.getBackgroundImageName(), "drawable", getPackageName());
         backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
         backgroundImage.setImageResource(imageResId);
      } else {
         // The image is cleared so that the plain background color behind it is visible.
         backgroundImage.setImageResource(0);
         backgroundImage.setBackgroundColor(backgroundColor);
      }
      tintBackButton(this.textColor);
      // Needs the adapter built in loadQuotes. When no list was loaded, quoteAdapter is null, and
      // the resulting exception is caught by onCreate, which then finishes.
      quoteAdapter.refresh();
   }

   public void moveToNextPage() {
      // On the last page the requested index is one past the end. ViewPager clamps it to the last
      // item, so the page does not change.
      if (viewPager != null && quoteAdapter != null && viewPager.getCurrentItem() < quoteAdapter.getCount()) {
         viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
      }
   }

   public void onQuoteClick() {
      moveToNextPage();
   }

   public void tintBackButton(int color) {
      ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(color));
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request code 101 matches the ThemeActivity launch in onClick. The chosen theme arrives as
      // a Serializable "theme" extra, is stored globally and is then applied.
      if (resultCode == RESULT_OK && requestCode == 101) {
         Theme theme = (Theme) data.getExtras().getSerializable("theme");
         QuoteStore.setCurrentTheme(theme);
         applyTheme(theme);
      }
   }

   @Override
   public void onClick(View v) {
      if (v == backButton) {
         finish();
      } else if (v == backgroundLayout) {
         startActivityForResult(new Intent(this, ThemeActivity.class), 101);
      } else if (v == copyLayout) {
         copyQuote();
      } else if (v == shareLayout) {
         showOptionsDialog();
      } else if (v == favoriteLayout) {
         toggleFavorite();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Any setup failure is logged, and the activity closes instead of staying with what was set up
      // before the failure.
      try {
         // The fullscreen flag is added before the content view is set.
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
         setContentView(R.layout.activity_quote);
         // Views must be bound before loadQuotes, which uses viewPager and favoriteIcon, and
         // loadQuotes must run before applyTheme, which refreshes the adapter that loadQuotes
         // creates.
         initViews();
         resultIntent = new Intent();
         quoteDatabase = new QuotesDatabaseHelper(this);
         quoteStore = ThemeStore.getInstance();
         loadQuotes();
         applyTheme(QuoteStore.getCurrentTheme());
      } catch (Exception e) {
         Log.e("ActivityQuotesError", Log.getStackTraceString(e));
         e.printStackTrace();
         finish();
      }
   }

   @Override
   protected void onResume() {
      // A new receiver is made on each resume and unregistered in onPause. Banner ads load whenever
      // a connectivity broadcast arrives while the network is available.
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      networkReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
               Log.e("MainActivity", "BroadcastReceiver ----- onReceive --- isOnline");
               AdsManager.loadBannerAds(ActivityQuotes.this, adsLayout);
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
      // Pairs with the registration in onResume, so only one receiver is registered while the
      // screen is visible.
      unregisterReceiver(networkReceiver);
      super.onPause();
   }
}
