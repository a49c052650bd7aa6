package app.theme.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide holder of fonts and text styles, split into featured, new, popular, other and
 * per-category lists.
 */
public class ThemeStore {

    private static ThemeStore instance;

    public ArrayList<ThemeFont> fonts = new ArrayList<>();
    public ArrayList<ThemeTextStyle> featuredThemes = new ArrayList<>();
    public ArrayList<ThemeTextStyle> newThemes = new ArrayList<>();
    public ArrayList<ThemeTextStyle> popularThemes = new ArrayList<>();
    public ArrayList<ThemeTextStyle> otherThemes = new ArrayList<>();
    public HashMap<String, ArrayList<ThemeTextStyle>> themesByCategory = new HashMap<>();

    private ThemeStore() {
    }

    /**
     * Creates the instance on first use without locking, so call it from one thread.
     */
    public static ThemeStore getInstance(){
        if(instance == null){
            instance = new ThemeStore();
        }
        return instance;
    }

}
