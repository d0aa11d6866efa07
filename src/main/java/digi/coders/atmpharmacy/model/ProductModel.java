/*
 * Holds one catalog item: identity, names, maker, image file, pricing, category pair, rating, user
 * count, avaliability, unit info, description and type, all as strings. A seventeen-argument
 * constructor sets every field once, and getters read them. TestDetail reads the image, names,
 * price, mrp, discount and description to fill its screen.
 */
package digi.coders.atmpharmacy.model;

public class ProductModel {
    private String product_id;
    private String product_name;
    private String product_title;
    private String company_name;
    private String image;
    /**
     * discount, mrp and price are unparsed text: TestDetail appends "% off" to discount and puts a
     * rupee sign before the two amounts, with no conversion.
     */
    private String discount;
    private String mrp;
    private String price;
    private String category;
    private String subcategory;
    private String rating;
    private String users;
    private String avaliability;
    private String unit;
    private String unit_description;
    private String description;
    private String type;

    /**
     * The parameters are all strings in a fixed order, so mixing up price and mrp still compiles
     * and stores the two amounts swapped.
     */
    public ProductModel(String product_id, String product_name, String product_title, String company_name, String image, String discount, String mrp, String price, String category, String subcategory, String rating, String users, String avaliability, String unit, String unit_description, String description, String type) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_title = product_title;
        this.company_name = company_name;
        this.image = image;
        this.discount = discount;
        this.mrp = mrp;
        this.price = price;
        this.category = category;
        this.subcategory = subcategory;
        this.rating = rating;
        this.users = users;
        this.avaliability = avaliability;
        this.unit = unit;
        this.unit_description = unit_description;
        this.description = description;
        this.type = type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getImage() {
        return image;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMrp() {
        return mrp;
    }

    public String getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getUsers() {
        return users;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit_description() {
        return unit_description;
    }

    /**
     * The description may hold HTML, since TestDetail renders it through Html.fromHtml.
     */
    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
