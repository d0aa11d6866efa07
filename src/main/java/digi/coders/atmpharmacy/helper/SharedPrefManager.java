/*
 * Process-wide singleton that saves the signed-in user's profile fields as strings in one private
 * SharedPreferences file and rebuilds them on demand. userLogin writes a UserDetail, isLoggedIn
 * checks whether a mobile number is stored, getUser reads the same keys back, and logout wipes the
 * file. The Context given on the first getInstance call is kept in a static field and used by
 * every later method.
 */
package digi.coders.atmpharmacy.helper;

import android.content.Context;
import android.content.SharedPreferences;

import digi.coders.atmpharmacy.model.UserDetail;

public class SharedPrefManager {
    /**
     * The file name used by every read and write here; changing it orphans data already saved
     * under the old name.
     */
    private static final String SHARED_PREF_NAME = "lifetimeshoppingincomesharedpref";
    private static final String KEY_ID = "key_id";
    private static final String KEY_DP = "key_dp";
    private static final String KEY_NAME = "key_name";
    private static final String KEY_MOBILE = "key_mobile";
    private static final String KEY_EMAIL = "key_email";
    private static final String KEY_PASSWORD = "key_password";
    private static final String KEY_OTP = "key_otp";
    private static final String KEY_OTP_STATUS = "key_otp_status";
    private static final String KEY_STATUS = "key_status";
    private static final String KEY_LOGIN_STATUS = "key_login_status";
    private static final String KEY_LOGIN_COUNT = "key_login_count";
    private static final String KEY_LOGIN_TIME = "key_login_time";
    private static final String KEY_LOGIN_DATE = "key_login_date";
    private static final String KEY_LOGOUT_TIME = "key_logout_time";
    private static final String KEY_LOGOUT_DATE = "key_logout_date";
    private static final String KEY_DATE = "key_date";
    private static final String KEY_TIME = "key_time";
    private static final String KEY_DOC = "key_doc";
    private static final String KEY_DIS = "key_dis";
    private static final String KEY_REFCODE = "key_refcode";

    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * synchronized so that concurrent first calls create only one instance; once it exists, the
     * context argument of later calls is ignored.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    public void userLogin(UserDetail user) {
        // Every value goes through one editor and is written together by apply(), which updates
        // memory at once and saves to disk in the background.
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID, user.getId());
        editor.putString(KEY_DP, user.getDp());
        editor.putString(KEY_NAME, user.getName());
        // putString with a null value removes the key, so a user without a mobile number leaves
        // isLoggedIn false.
        editor.putString(KEY_MOBILE, user.getMobile());
        editor.putString(KEY_EMAIL, user.getEmail());
        // The password is not stored here, so after this call getUser hands UserDetail a null
        // password.
        editor.remove(KEY_PASSWORD);
        editor.putString(KEY_OTP, user.getOtp());
        editor.putString(KEY_OTP_STATUS, user.getOtp_status());
        editor.putString(KEY_STATUS, user.getStatus());
        editor.putString(KEY_LOGIN_STATUS, user.getLogin_status());
        editor.putString(KEY_LOGIN_COUNT, user.getLogin_count());
        editor.putString(KEY_LOGIN_TIME, user.getLogin_time());
        editor.putString(KEY_LOGIN_DATE, user.getLogin_date());
        editor.putString(KEY_LOGOUT_TIME, user.getLogout_time());
        editor.putString(KEY_LOGOUT_DATE, user.getLogout_date());
        editor.putString(KEY_DATE, user.getDate());
        editor.putString(KEY_TIME, user.getTime());
        editor.putString(KEY_DOC, user.getDoctor());
        editor.putString(KEY_DIS, user.getDiscount());
        editor.putString(KEY_REFCODE, user.getReferral_code());
        editor.apply();
    }

    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Login state depends only on the mobile key; other keys may exist without counting as
        // signed in.
        return sharedPreferences.getString(KEY_MOBILE, null) != null;
    }

    public UserDetail getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The twenty values are passed by position, all as Strings, so their order has to match
        // UserDetail's constructor; keys that are missing come back as null.
        return new UserDetail(
                sharedPreferences.getString(KEY_ID, null),
                sharedPreferences.getString(KEY_DP, null),
                sharedPreferences.getString(KEY_NAME, null),
                sharedPreferences.getString(KEY_MOBILE, null),
                sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_PASSWORD, null),
                sharedPreferences.getString(KEY_OTP, null),
                sharedPreferences.getString(KEY_OTP_STATUS, null),
                sharedPreferences.getString(KEY_STATUS, null),
                sharedPreferences.getString(KEY_LOGIN_STATUS, null),
                sharedPreferences.getString(KEY_LOGIN_COUNT, null),
                sharedPreferences.getString(KEY_LOGIN_TIME, null),
                sharedPreferences.getString(KEY_LOGIN_DATE, null),
                sharedPreferences.getString(KEY_LOGOUT_TIME, null),
                sharedPreferences.getString(KEY_LOGOUT_DATE, null),
                sharedPreferences.getString(KEY_DATE, null),
                sharedPreferences.getString(KEY_TIME, null),
                sharedPreferences.getString(KEY_DOC, null),
                sharedPreferences.getString(KEY_DIS, null),
                sharedPreferences.getString(KEY_REFCODE, null));
    }

    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() drops every key in the file, including any not listed above, so isLoggedIn turns
        // false.
        editor.clear();
        editor.apply();
    }
}
