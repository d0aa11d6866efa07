/*
 * Supplies ShopType with two fixed labels and adds no behavior of its own.
 */
package digi.coders.atmpharmacy.activity;

public class SurgicalItems extends ShopType {
    public SurgicalItems() {
        super("Surgical", "Surgical Items");
    }
}
