/*
 * Holds one category's id, name, icon, type and timestamps as strings, set once in the
 * constructor.
 */
package digi.coders.atmpharmacy.model;

public class CategoryModel {
    private String id;
    private String category_name;
    private String category_icon;
    private String category_type;
    private String date;
    private String time;

    /**
     * Values are stored as given, with no validation, so a null argument surfaces only where a
     * getter's result is used.
     */
    public CategoryModel(String id, String category_name, String category_icon, String category_type, String date, String time) {
        this.id = id;
        this.category_name = category_name;
        this.category_icon = category_icon;
        this.category_type = category_type;
        this.date = date;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_icon() {
        return category_icon;
    }

    public String getCategory_type() {
        return category_type;
    }
}
