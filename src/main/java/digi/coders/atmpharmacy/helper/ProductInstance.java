/*
 * Lazily builds one shared Retrofit client whose base URL comes from the atm.base_url system
 * property, falling back to a local address. Callbacks are posted to the main thread, and the
 * string converter is tried before the JSON one.
 */
package digi.coders.atmpharmacy.helper;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ProductInstance {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // The property is read only on this first call, so later changes to it take effect only if
        // the field is cleared.
        if (retrofit == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("atm.base_url", "http://localhost:8080/"))
                    .callbackExecutor(handler::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
