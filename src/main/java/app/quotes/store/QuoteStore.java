package app.quotes.store;

import app.theme.model.Theme;

/**
 * Holds the quote screen's current Theme for the whole process. It is null until a theme is set,
 * and every quote page opened later in the run is styled with it.
 */
public class QuoteStore {

    private static Theme currentTheme;

    public static Theme getCurrentTheme() {
        return currentTheme;
    }

    public static void setCurrentTheme(Theme theme) {
        currentTheme = theme;
    }
}
