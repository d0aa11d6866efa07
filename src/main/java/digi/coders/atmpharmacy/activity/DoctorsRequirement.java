/*
 * Shop-type screen set up with "Doctor" and "Doctors Requirement".
 */
package digi.coders.atmpharmacy.activity;

public class DoctorsRequirement extends ShopType {
    public DoctorsRequirement() {
        super("Doctor", "Doctors Requirement");
    }
}
