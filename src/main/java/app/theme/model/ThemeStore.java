/*
 * Lazily created singleton whose public collections start empty and are filled and read directly
 * by other code. getInstance creates the instance on first call without synchronization, and the
 * collections are plain ArrayList and HashMap without locking.
 */
package app.theme.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide holder of categories and bundled quotes, split into favorite, top, daily, random and
 * per-category lists.
 */
public class ThemeStore {

    private static ThemeStore instance;

    public ArrayList<ThemeFont> categories = new ArrayList<>();
    public ArrayList<ThemeTextStyle> favorites = new ArrayList<>();
    public ArrayList<ThemeTextStyle> topQuotes = new ArrayList<>();
    public ArrayList<ThemeTextStyle> dailyQuotes = new ArrayList<>();
    public ArrayList<ThemeTextStyle> randomQuotes = new ArrayList<>();
    public HashMap<String, ArrayList<ThemeTextStyle>> quotesByCategory = new HashMap<>();

    private ThemeStore() {
    }

    public static ThemeStore getInstance(){
        if(instance == null){
            instance = new ThemeStore();
        }
        return instance;
    }

}
