package app.theme.model;

/**
 * Pairs a font's display name with its file name.
 */
public class ThemeFont {

    String fontName;
    String fontFile;


    public String getFontName() {
        return fontName;
    }


    public String getFontFile() {
        return fontFile;
    }


    public void setFontName(String fontName){
        this.fontName = fontName;
    }


    public void setFontFile(String fontFile){
        this.fontFile = fontFile;
    }

}
