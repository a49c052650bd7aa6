package app.theme.model;

/**
 * Style record whose capital and alignment flags are stored as ints.
 */
public class ThemeTextStyle {

    int styleId;
    int capitalFlag;
    int alignFlag;
    String shadowColor;


    public int getStyleId() {
        return styleId;
    }


    /**
     * Returns the flag as decimal text, e.g. 1 gives "1", so callers compare strings rather than
     * numbers.
     */
    public String getCapitalFlag() {
        return String.valueOf(capitalFlag);
    }


    public String getAlignFlag() {
        return String.valueOf(alignFlag);
    }


    public void setDefaultFlag(int defaultFlag) {

    }


    public String getShadowColor() {
        return shadowColor;
    }


    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }


    public void setCapitalFlag(int capitalFlag) {
        this.capitalFlag = capitalFlag;
    }


    public void setAlignFlag(int alignFlag) {
        this.alignFlag = alignFlag;
    }


    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }


    /**
     * Records of the same quote are equal, so a quote read by one query can be found and removed
     * in a list that another query filled, such as the favorites.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ThemeTextStyle && ((ThemeTextStyle) other).styleId == styleId;
    }


    @Override
    public int hashCode() {
        return styleId;
    }
}
