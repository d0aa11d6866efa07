package digi.coders.atmpharmacy;

import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/** Robolectric creates no ContentProvider from the manifest: this one does Picasso's. */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class, "digi.coders.atmpharmacy.com.squareup.picasso");
        super.onCreate();
    }
}
