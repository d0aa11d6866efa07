/*
 * Shop-type screen set up with "Generic" and "Generic Medicine".
 */
package digi.coders.atmpharmacy.activity;

public class GenericMedicine extends ShopType {
    public GenericMedicine() {
        super("Generic", "Generic Medicine");
    }
}
