/*
 * Plain data for one display theme, filled by Gson from JSON keys named like its fields and read
 * only through getters. A key absent from the JSON leaves its String field null and the int flags
 * capital and leftAligned at 0. Serializable lets a Theme be passed whole in an Intent or Bundle.
 */
package app.theme.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Theme implements Serializable{

    @SerializedName("name")
    private String name;

    @SerializedName("font")
    private String font;

    @SerializedName("capital")
    private int capital;

    @SerializedName("background")
    private String background;

    @SerializedName("backgroundImageName")
    private String backgroundImageName;

    @SerializedName("color")
    private String color;

    @SerializedName("leftAligned")
    private int leftAligned;

    @SerializedName("shadowColor")
    private String shadowColor;


    public String getBackground() {
        return background;
    }


    public String getBackgroundImageName() {
        return backgroundImageName;
    }


    public int getCapital() {
        return capital;
    }


    public String getColor() {
        return color;
    }


    public String getFont() {
        return font;
    }


    public int getLeftAligned() {
        return leftAligned;
    }


    public String getName() {
        return name;
    }


    public String getShadowColor() {
        return shadowColor;
    }

}
