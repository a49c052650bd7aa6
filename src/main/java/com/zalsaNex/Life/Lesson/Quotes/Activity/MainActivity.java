/*
 * Runs the home screen: a side drawer menu, a favorites shortcut and a category list. LoadDataTask
 * reads categories, favorites and each category's quotes from QuotesDatabaseHelper into the shared
 * ThemeStore on a background thread. It also stores one randomly chosen quote id per day in
 * SharedPreferences, under today's date. Drawer taps post their action 200 ms later and close the
 * drawer at once. The static helpers launch rating, Instagram, feedback and share intents through
 * appContext, which the LoadDataTask constructor sets. A connectivity receiver registered between
 * onResume and onPause loads banner ads whenever a network is present.
 */
package com.zalsaNex.Life.Lesson.Quotes.Activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSettings;
import com.zalsaNex.Life.Lesson.Quotes.R;
import com.zalsaNex.Life.Lesson.Quotes.Utils.AppRater;
import com.zalsaNex.Life.Lesson.Quotes.Utils.NetworkUtils;
import com.zalsaNex.Life.Lesson.Quotes.Utils.QuotesDatabaseHelper;
import app.ads.AdsManager;
import app.quotes.exit.ExitPolicy;
import app.quotes.ui.CategoryAdapter;
import app.theme.model.ThemeFont;
import app.theme.model.ThemeStore;
import app.theme.model.ThemeTextStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity
{

	CategoryAdapter categoryAdapter;
	String[] drawerTitles;

	/**
	 * initViews overwrites these static views each time this activity is created, so they point at
	 * the most recently created instance's views.
	 */
	static DrawerLayout drawerLayout;
	ListView drawerList;
	static RelativeLayout drawerControl;
	static RelativeLayout backLayout;
	static RelativeLayout menuGround;

	DrawerAdapter drawerAdapter;
	/**
	 * Thirteen icons, one per drawer row, and getCount uses this length, so R.array.drawer_item
	 * must hold at least as many titles. The icon at index 7 is never drawn because that row is
	 * the section header.
	 */
	int drawerIcons[] = { R.drawable.ic_home,
			R.drawable.ic_proverbs, R.drawable.ic_top_quotes, R.drawable.ic_quotes_random,
			R.drawable.ic_quote_of_the_day, R.drawable.ic_favourite_quotes, R.drawable.ic_instagram,
			R.drawable.ic_setting, R.drawable.ic_share, R.drawable.ic_rate, R.drawable.ic_feedback,
			R.drawable.ic_more_app, R.drawable.ic_about };

	RecyclerView categoryList;
	QuotesDatabaseHelper quoteDatabase;
	ThemeStore quoteStore;
	/**
	 * Set in the LoadDataTask constructor to the MainActivity passed in. Every static helper below
	 * reads it, so they depend on onCreate having built that task first.
	 */
	static Context appContext;

	LinearLayout adContainer;

	static void openRatePage()
	{
		// Tries the store app through its market scheme first. If no app handles that scheme,
		// ActivityNotFoundException sends the same package id to the store's web page instead.
		try
		{
			String packageName = getAppContext().getPackageName();
			getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		}
		catch (android.content.ActivityNotFoundException activityNotFound)
		{
			String packageName = getAppContext().getPackageName();
			getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
	static void openInstagram()
	{
		Uri uri = Uri.parse("http://instagram.com/_u/example.quotes");
		Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
		// Restricting the intent to the Instagram app package makes startActivity throw
		// ActivityNotFoundException when that app is absent. The catch block then opens the
		// profile in a browser.
		instagramIntent.setPackage("com.instagram.android");

		try
		{
			getAppContext().startActivity(instagramIntent);
		}
		catch (ActivityNotFoundException e)
		{
			getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example.quotes")));
		}
	}

	public static Context getAppContext()
	{
		return appContext;
	}

	/**
	 * Builds the feedback email body: a header, then the app version name, OS release, brand,
	 * model and manufacturer, one per line. If the package lookup fails, only the version line is
	 * left out.
	 */
	static StringBuilder buildDeviceInfo()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("---------------------------\n");
		sb.append("Please keep the following information\n");
		sb.append("---------------------------\n");
		try
		{
			sb.append("\nApp Version: " + getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		sb.append("\nOS Version: " + android.os.Build.VERSION.RELEASE);
		sb.append("\nDevice Brand: " + android.os.Build.BRAND);
		sb.append("\nDevice Model: " + android.os.Build.MODEL);
		sb.append("\nDevice Manufacturer: " + android.os.Build.MANUFACTURER);
		sb.append("\n\n");

		return sb;
	}

	/**
	 * Used as a SharedPreferences key, so one daily quote id is kept per calendar day in the
	 * default time zone. The pattern gives a four-digit year, then a two-digit month and day,
	 * joined by hyphens.
	 */
	public static String getTodayDate()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String formattedDate = df.format(new Date());
		return formattedDate;
	}

	public static void sendFeedback()
	{
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"));

		Intent selector = new Intent(Intent.ACTION_SEND);
		selector.putExtra(Intent.EXTRA_EMAIL, new String[] { getAppContext().getResources().getString(R.string.email) });
		selector.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getAppContext().getResources().getString(R.string.app_name));
		selector.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo().toString());
		selector.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		selector.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// An ACTION_SEND intent with an ACTION_SENDTO mailto: selector limits the handlers to
		// email apps while keeping the address, subject and body extras.
		selector.setSelector(emailIntent);

		// When no app resolves, nothing starts and the method returns without telling the user.
		if (selector.resolveActivity(getAppContext().getPackageManager()) != null)
		{
			getAppContext().startActivity(selector);
		}
	}

	public static void shareApp()
	{
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The message is the share_app_text string followed directly by the store URL for this
		// package, with no separator added here.
		shareIntent.putExtra(
				Intent.EXTRA_TEXT,
				getAppContext().getResources().getString(R.string.share_app_text) + "https://play.google.com/store/apps/details?id="
						+ getAppContext().getApplicationContext().getPackageName());
		getAppContext().startActivity(Intent.createChooser(shareIntent, "Share using"));
	}

	/**
	 * Feeds the drawer ListView with one row per drawerIcons entry and renders position 7 as a
	 * header row.
	 */
	private class DrawerAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return drawerIcons.length;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns null for every position; the click listener works from the position alone.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		public class DrawerViewHolder
		{
			TextView title;
			ImageView icon;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			DrawerViewHolder holder = null;
			if (view == null)
			{
				LayoutInflater inflater = getLayoutInflater();
				// position 7 is a section header without icon or title
				if (position == 7)
				{
					view = inflater.inflate(R.layout.lv_header, null);
					// Header holders keep a null title and icon; the position != 7 check below
					// keeps them from being used.
					holder = new DrawerViewHolder();
				}
				else
				{
					view = inflater.inflate(R.layout.drawer_list_raw, null);
					holder = new DrawerViewHolder();
					holder.title = (TextView) view.findViewById(R.id.txtCatName);
					holder.icon = (ImageView) view.findViewById(R.id.ivIcon);
				}
				view.setTag(holder);
			}
			else
			{
				holder = (DrawerViewHolder) view.getTag();
			}

			// Because position 7 has its own view type, any recycled view passed in for another
			// position is a regular row whose holder fields are filled.
			if (position != 7)
			{
				holder.icon.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, drawerIcons[position]));
				holder.title.setText(drawerTitles[position].toString());
				// Rows after the header get a gray tint, while rows above it keep their drawable
				// colors.
				if (position > 7)
				{
					holder.icon.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.gray));
				}
			}

			return view;
		}

		@Override
		public int getViewTypeCount()
		{
			// Two view types let the ListView recycle header and regular rows separately;
			// getItemViewType maps position 7 to type 1.
			return 2;
		}

		@Override
		public int getItemViewType(int position)
		{
			return position == 7 ? 1 : 0;
		}
	}

	public void initDatabase()
	{
		// Must run before LoadDataTask is built and before any "Quote of the Day" tap, because
		// both use quoteDatabase.
		quoteDatabase = new QuotesDatabaseHelper(getApplicationContext());
	}

	public void initViews()
	{
		categoryList = findViewById(R.id.rvCategory);

		drawerList = findViewById(R.id.lvDrawer);
		drawerLayout = findViewById(R.id.drawerlayout);

		drawerControl = findViewById(R.id.rlDrawerControl);

		backLayout = findViewById(R.id.rlBack);
		backLayout.setVisibility(View.GONE);

		menuGround = findViewById(R.id.menu_ground);

		adContainer = findViewById(R.id.llAds);

		// getView indexes this array by drawer position, in the same order as drawerIcons.
		drawerTitles = getResources().getStringArray(R.array.drawer_item);
		drawerAdapter = new DrawerAdapter();
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// The chosen action runs 200 ms later, while closeDrawers below runs at once, so
				// the drawer starts closing before the next screen or external app opens.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						Intent intent;
						// Positions 0 and 7 have no case, so tapping them only closes the drawer.
						// Category ids travel as strings; 100, 101 and 102 go with the names Top
						// Quotes, Random Quotes and Favorites.
						switch (position)
						{
						case 1:
							intent = new Intent(MainActivity.this, ActivityQuotesList.class);
							intent.putExtra("CategoryName", "Proverbs");
							intent.putExtra("CategoryID", "36");
							startActivity(intent);
							break;
						case 2:
							intent = new Intent(MainActivity.this, ActivityQuotesList.class);
							intent.putExtra("CategoryName", "Top Quotes");
							intent.putExtra("CategoryID", "100");
							startActivity(intent);
							break;
						case 3:
							intent = new Intent(MainActivity.this, ActivityQuotesList.class);
							intent.putExtra("CategoryName", "Random Quotes");
							intent.putExtra("CategoryID", "101");
							startActivity(intent);
							break;
						case 4:
							// Reads today's quote id, which pickRandomQuote wrote under the
							// getTodayDate key; "-1" is the default when nothing was stored.
							SharedPreferences preference = getSharedPreferences("LifeLessonQuotes", MODE_PRIVATE);
							Intent quoteIntent = new Intent(MainActivity.this, ActivityQuotes.class);
							ThemeTextStyle quote = quoteDatabase.getContentById(preference.getString(getTodayDate(), "-1"));
							Log.e("MainActivity", quote.getId() + " " + quote.getFavoriteFlag() + " " + quote.getContent());
							quoteIntent.putExtra("category_id", preference.getString("pref_category_id", "-1"));
							quoteIntent.putExtra("category_name", "Quote of the Day");
							startActivity(quoteIntent);
							break;
						case 5:
							intent = new Intent(MainActivity.this, ActivityQuotesList.class);
							intent.putExtra("CategoryName", "Favorites");
							intent.putExtra("CategoryID", "102");
							startActivity(intent);
							break;
						case 6:
							openInstagram();
							break;
						case 8:
							shareApp();
							break;
						case 9:
							openRatePage();
							break;
						case 10:
							sendFeedback();
							break;
						case 11:
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							break;
						case 12:
							startActivity(new Intent(MainActivity.this, ActivityAbout.class));
							break;
						}
					}
				}, 200);
				// Closes all open drawers immediately; the posted action still runs afterwards.
				drawerLayout.closeDrawers();
			}
		});

		drawerControl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (drawerLayout.isDrawerOpen(Gravity.START))
				{
					drawerLayout.closeDrawer(Gravity.START);
				}
				else
				{
					drawerLayout.openDrawer(Gravity.START);
				}

			}
		});

		// Opens the same destination with the same extras as drawer position 5.
		menuGround.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MainActivity.this, ActivityQuotesList.class);
				intent.putExtra("CategoryName", "Favorites");
				intent.putExtra("CategoryID", "102");
				startActivity(intent);
			}
		});
	}

	public void showExitDialog()
	{
		new AppRater(this);
	}

	@Override
	public void onBackPressed()
	{
		// ExitPolicy decides whether back goes through AppRater, built with this activity, or does
		// the default back navigation.
		if (ExitPolicy.shouldShowExitDialog())
			showExitDialog();
		else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Views are bound, the database helper is created and the ThemeStore singleton is fetched
		// before the task starts. The order matters because the task writes into quoteStore and
		// reads quoteDatabase.
		initViews();
		initDatabase();
		quoteStore = ThemeStore.getInstance();
		LoadDataTask loadDataTask = new LoadDataTask(this, quoteDatabase);
		loadDataTask.execute();

		// Ad setup starts right after the data load is launched, without waiting for it to finish.
		AdsManager.setAdsData(this);
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
	}

	BroadcastReceiver connectivityReceiver;

	@Override
	protected void onResume()
	{
		// Each resume creates a new receiver and stores it in connectivityReceiver, and onPause
		// unregisters that same object, so registration stays paired with the lifecycle.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// registering a receiver to listen to connectivity changes dynamically
		connectivityReceiver = new BroadcastReceiver()
		{

			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Each connectivity broadcast that finds a network asks AdsManager to load a
				// banner into adContainer; offline events are only logged.
				if (NetworkUtils.isNetworkAvailable(context))
				{
					Log.e("MainActivity", "BroadcastReceiver ----- onReceive --- isOnline");
					AdsManager.loadBannerAds(MainActivity.this, adContainer);
				}
				else
				{
					Log.e("MainActivity", "BroadcastReceiver ----- onReceive --- isOfline");
				}
			}
		};
		registerReceiver(connectivityReceiver, intentFilter);
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		unregisterReceiver(connectivityReceiver);
		super.onPause();
	}

	/**
	 * Fills the shared ThemeStore off the main thread, then binds the category RecyclerView on the
	 * main thread in onPostExecute.
	 */
	public class LoadDataTask extends AsyncTask<Void, Void, ArrayList<ThemeFont>>
	{
		QuotesDatabaseHelper database;

		public LoadDataTask(Context context, QuotesDatabaseHelper db)
		{
			this.database = db;
			// Writes the static appContext that openRatePage, sendFeedback and the other static
			// helpers depend on.
			appContext = context;
		}

		/**
		 * Runs on the background thread from doInBackground, after quotesByCategory is filled. It
		 * picks a new quote only when today's key is absent, so the daily quote stays fixed for
		 * the rest of that day; only then does it clear the "clear_cache" preferences.
		 */
		private void pickRandomQuote()
		{
				SharedPreferences randomQuotePreference = getSharedPreferences("LifeLessonQuotes", MODE_PRIVATE);
				if (randomQuotePreference.getString(getTodayDate(), "-1").equals("-1"))
				{
					SharedPreferences clearCachePrefs = MainActivity.this.getSharedPreferences("clear_cache", MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = clearCachePrefs.edit();
					prefsEditor.clear();
					prefsEditor.commit();
					Random rand = new Random();
					// Makes two uniform draws: first a category key, then an index in that
					// category's list. With 3 categories of 10 quotes each, randIdx is 0 to 2 and
					// the quote index is 0 to 9. An empty map or empty list makes nextInt(0) throw
					// IllegalArgumentException.
					Object categories [] = quoteStore.quotesByCategory.keySet().toArray();
					Integer  randIdx = new Random().nextInt(quoteStore.quotesByCategory.keySet().toArray().length);
					Object pickedCategory = categories[randIdx];
					ThemeTextStyle quote = quoteStore.quotesByCategory.get(pickedCategory)
							.get(rand.nextInt(quoteStore.quotesByCategory.get(pickedCategory).size()));
					// Stored as text so drawer case 4 can read it back with getString; commit
					// writes synchronously.
					randomQuotePreference.edit().putString(getTodayDate(), String.valueOf(quote.getId())).commit();
				}
		}

		@Override
		protected ArrayList<ThemeFont> doInBackground(Void... params)
		{
			// The lists go into the store before the loop, so quotesByCategory holds these
			// categories before pickRandomQuote reads it.
			ArrayList<ThemeFont> categories = database.getAllCategories();
			ArrayList<ThemeTextStyle> favoriteList = database.getFavoriteContents();
			quoteStore.categories = categories;
			quoteStore.favorites = favoriteList;

			for (int i = 0; i < categories.size(); i++)
			{
				// Entries are keyed by category id, so a duplicate id overwrites the earlier
				// category's contents.
				quoteStore.quotesByCategory.put(categories.get(i).getCategoryId(), database.getContentsByCategory(categories.get(i).getCategoryId()));
			}
			pickRandomQuote();
			// The returned list reaches onPostExecute, which builds the adapter from
			// quoteStore.categories, the same list.
			return categories;
		}

		@Override
		public void onPostExecute(ArrayList<ThemeFont> categories)
		{
			super.onPostExecute(categories);

			// These two queries run on the main thread, after the background loading has finished.
			quoteStore.topQuotes = database.getFirstHundredContents();
			quoteStore.randomQuotes = database.getRandomContents();

			// The adapter is built from quoteStore.categories and attached to categoryList with a
			// vertical layout manager, then notified of the data.
			categoryAdapter = new CategoryAdapter(MainActivity.this, quoteStore.categories);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext, RecyclerView.VERTICAL, false);
			categoryList.setLayoutManager(linearLayoutManager);
			categoryList.setAdapter(categoryAdapter);
			categoryAdapter.notifyDataSetChanged();
		}

	}

}
