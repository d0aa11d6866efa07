/*
 * Callback contract that hands a chosen filter type and brand to a listener.
 */
package digi.coders.atmpharmacy.helper;

public interface FilterProduct {
   void onFilter(String filter_type,String brand);
}
