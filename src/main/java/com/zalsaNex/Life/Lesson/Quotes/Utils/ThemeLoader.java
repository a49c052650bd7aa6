/*
 * Reads the themes raw resource as UTF-8 JSON and parses it with Gson into a list of Theme. The
 * TypeToken subclass keeps the generic ArrayList<Theme> type, which a plain class literal would
 * lose.
 */
package com.zalsaNex.Life.Lesson.Quotes.Utils;

import android.content.Context;

import app.theme.model.Theme;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.zalsaNex.Life.Lesson.Quotes.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThemeLoader {
    public static ArrayList<Theme> loadThemes(Context ctx) {
        Gson gson = new Gson();
        String json = readThemesJson(ctx);
        Type type = new TypeToken<ArrayList<Theme>>() {
        }.getType();

        return gson.fromJson(json, type);
    }

    public static String readThemesJson(Context ctx) {
        String json = null;
        try {
            InputStream is = ctx.getResources().openRawResource(R.raw.themes);

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null on an IOException, and Gson then parses a null string to a null list.
            return null;
        }
        return json;
    }
}
