/*
 * Pager adapter that shows one image per file name in the list, each loaded from the Slider folder
 * under a fixed base URL. Pages are plain ImageViews created on demand and added to the container,
 * and each view also serves as its own page key.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import digi.coders.atmpharmacy.R;

public class SliderAdapter extends PagerAdapter {

    private static final String IMAGE_URL = "http://store-admin.example/admin/assets/images/";
    Context ctx;
    private ArrayList<String> arrayList;

    public SliderAdapter(Context ctx, ArrayList<String> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
    }

    /**
     * Builds a fresh view for each page, stretched to fill it; for example, position 2 loads the
     * file named by the list's third entry.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView mImageView = new ImageView(ctx);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(IMAGE_URL + "Slider/" + arrayList.get(position)).placeholder(R.drawable.logo).into(mImageView);

        container.addView(mImageView);

        return mImageView;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check works because instantiateItem returns the view itself as the key.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
