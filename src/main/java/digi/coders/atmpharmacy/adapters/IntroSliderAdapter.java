/*
 * Shows four fixed images as the pages of a ViewPager. instantiateItem builds an ImageView for a
 * page, adds it to the container and returns the view itself as the page key. isViewFromObject
 * compares that key by identity, and destroyItem removes the view again.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import digi.coders.atmpharmacy.R;

public class IntroSliderAdapter extends PagerAdapter {

    Context ctx;
    /**
     * getCount returns this array's length, so adding a drawable here adds a page.
     */
    private int[] array_image = {R.drawable.slider1, R.drawable.slider2, R.drawable.slider3, R.drawable.slider4};

    public IntroSliderAdapter(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView mImageView = new ImageView(ctx);
        mImageView.setBackgroundResource(array_image[position]);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        container.addView(mImageView);

        return mImageView;
    }

    @Override
    public int getCount() {
        return array_image.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
