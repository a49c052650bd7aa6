package app.theme.model;

/**
 * Quote record whose favorite and read flags are stored as ints.
 */
public class ThemeTextStyle {

    int id;
    int favoriteFlag;
    int readFlag;
    String content;


    public int getId() {
        return id;
    }


    /**
     * Returns the flag as decimal text, e.g. 1 gives "1", so callers compare strings rather than
     * numbers.
     */
    public String getFavoriteFlag() {
        return String.valueOf(favoriteFlag);
    }


    public String getReadFlag() {
        return String.valueOf(readFlag);
    }


    public void setCategoryId(int categoryId) {

    }


    public String getContent() {
        return content;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setFavoriteFlag(int favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }


    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }


    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Records of the same quote are equal, so a quote read by one query can be found and removed
     * in a list that another query filled, such as the favorites.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ThemeTextStyle && ((ThemeTextStyle) other).id == id;
    }


    @Override
    public int hashCode() {
        return id;
    }
}
