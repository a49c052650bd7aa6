/*
 * Shows the available themes in a three-column grid. loadThemes reads the theme JSON through
 * ThemeLoader, Gson parses it into Theme objects, and setThemes hands the list to the
 * ThemeAdapter. A tap puts the chosen Theme into an intent and passes it to
 * AdsManager.showRewardAds. onCreate creates the adapter before calling loadThemes, so the parsed
 * list reaches the grid.
 */
package com.zalsaNex.Life.Lesson.Quotes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.ads.AdsManager;
import app.quotes.ui.ThemeAdapter;
import app.theme.model.Theme;

import com.zalsaNex.Life.Lesson.Quotes.R;
import com.zalsaNex.Life.Lesson.Quotes.Utils.ThemeLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ThemeActivity extends AppCompatActivity implements ThemeAdapter.ThemeClickListener
{
	private ArrayList<Theme> themes = new ArrayList<Theme>();
	private ThemeAdapter themeAdapter;
    private  AppCompatImageView closeButton;

	/**
	 * The TypeToken keeps the generic element type, so Gson builds Theme objects rather than maps.
	 * A null or empty string makes Gson return null.
	 */
	public static ArrayList<Theme> parseThemes(String themeJson)
	{
		Gson gson = new Gson();
		ArrayList<Theme> list = gson.fromJson(themeJson, new TypeToken<ArrayList<Theme>>(){}.getType());
		return list;
	}

	public void loadThemes()
	{
		String themeJson = ThemeLoader.readThemesJson(this);
		themes = parseThemes(themeJson);

		// By the time onCreate calls this, the adapter exists, so the list is pushed into the grid
		// as well as stored.
		setThemes(themes);
	}

	public String readThemesJson()
	{
		try
		{
			InputStream is = getAssets().open("themes.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			String json = new String(buffer, "UTF-8");


			return json;

		}
		catch (IOException ex)
		{
			ex.printStackTrace();

			return null;
		}
	}

	public void returnTheme(Theme theme)
	{
		Bundle bundle = new Bundle();
		// The theme is stored under "theme"; the intent is not started or set as a result here,
		// but handed to AdsManager.showRewardAds.
		bundle.putSerializable("theme", theme);
        Intent intent = new Intent();
		intent.putExtras(bundle);
		AdsManager.showRewardAds(this, intent);

	}

	public void setThemes(ArrayList<Theme> themes)
	{
		this.themes = themes;
		// Before onCreate creates the adapter, only the field is updated.
		if(themeAdapter != null) {
			themeAdapter.setThemes(themes);
		}
	}

	@Override
	public void onItemClick(View view, int position)
	{
		// The position indexes the list last given to setThemes, which is the same list the
		// adapter holds.
		this.returnTheme(themes.get(position));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.activity_themes);

			// The adapter starts with the empty initial list, and loadThemes at the end of this
			// block fills it.
			themeAdapter = new ThemeAdapter(themes, this, this);
			RecyclerView recyclerView = findViewById(R.id.recyclerView);
			recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
			recyclerView.setAdapter(themeAdapter);

			closeButton = findViewById(R.id.ivClose);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ThemeActivity.this.finish();
				}

			});

			loadThemes();
		}
		catch(Exception ex)
		{
			// Any failure during setup, parsing included, is only logged, and the screen keeps
			// whatever was set up before the failure.
			Log.e("ThemeActivity", ex.getMessage());
		}
	}
}
