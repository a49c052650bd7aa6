package app.theme.model;

import java.io.Serializable;

/**
 * One theme's display settings. Because it is Serializable, any added field must be serializable
 * too; all current fields are Strings and ints.
 */
public class Theme implements Serializable{

    @b.a.c.v.c("name")
    private String name;

    @b.a.c.v.c("font")
    private String font;

    /**
     * capital and leftAligned act as flags: ThemeAdapter treats any nonzero value as true.
     */
    @b.a.c.v.c("capital")
    private int capital;

    /**
     * Color fields hold hex digits without '#', and ThemeAdapter adds the prefix.
     */
    @b.a.c.v.c("background")
    private String background;

    @b.a.c.v.c("backgroundImageName")
    private String backgroundImageName;

    @b.a.c.v.c("color")
    private String color;

    @b.a.c.v.c("leftAligned")
    private int leftAligned;

    @b.a.c.v.c("shadowColor")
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
