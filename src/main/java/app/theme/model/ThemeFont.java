/*
 * Mutable bean whose getters and setters read and write its two fields directly, with no checks;
 * both stay null until set.
 */
package app.theme.model;

/**
 * Pairs a category's row id with its display name.
 */
public class ThemeFont {

    String categoryId;
    String categoryName;


    public String getCategoryId() {
        return categoryId;
    }


    public String getCategoryName() {
        return categoryName;
    }


    public void setCategoryId(String categoryId){
        this.categoryId = categoryId;
    }


    public void setCategoryName(String categoryName){
        this.categoryName = categoryName;
    }

}
