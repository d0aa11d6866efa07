package digi.coders.atmpharmacy.helper;

public interface RefreshLayout
{
    /**
     * This abstract method is called when user refresh the list.
     */
    void onRefresh();
}
