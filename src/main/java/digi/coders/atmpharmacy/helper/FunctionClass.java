/*
 * Two independent helpers: one makes Base64 text from a Bitmap's JPEG bytes, the other gets the
 * first address line the platform Geocoder finds for a pair of coordinates. Each also stores its
 * last result in an instance field.
 */
package digi.coders.atmpharmacy.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class FunctionClass {
    String encodedString = "";
    String address = "";

    public String encodeImagetoString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 50 on the 0 to 100 JPEG scale shrinks the payload at the cost of detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50,
                stream);
        byte[] byte_arr = stream.toByteArray();
        encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        return encodedString;
    }

    public String getAddresses(Double latitude, Double longitude, Context context) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(context, Locale.getDefault());
        // Reset first, so a failed or empty lookup returns "" rather than the previous call's
        // address.
        address = "";
        try {
            // Latitude and longitude are unboxed here, so a null argument throws; at most one
            // match is requested.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() != 0) {
                address = addresses.get(0).getAddressLine(0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }
}
