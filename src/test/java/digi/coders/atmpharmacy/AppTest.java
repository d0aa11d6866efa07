package digi.coders.atmpharmacy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;

import backend.BackendServer;
import digi.coders.atmpharmacy.activity.MainActivity;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.UserDetail;

/** Starts the stand-in backend once, resets its data before each test, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static BackendServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("atm.base_url", "http://127.0.0.1:" + server.port() + "/");
        }
        server.reset();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps with each request whose URL or form holds this text answered by the stand-in
     * with this HTTP status and body instead of the backend, or failed with an IOException that has
     * no message when the status is 0.
     */
    static void answering(String match, int status, String body, Steps steps) throws Exception {
        intercepted(chain -> {
            Request request = chain.request();
            Buffer form = new Buffer();
            if (request.body() != null) request.body().writeTo(form);
            if (!(request.url() + "?" + form.readUtf8()).contains(match)) return chain.proceed(request);
            if (status == 0) throw new IOException();
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status).message("Error")
                    .body(ResponseBody.create(null, body)).build();
        }, steps);
    }

    /** Runs the steps with the app's requests passing through this interceptor. */
    static void intercepted(Interceptor interceptor, Steps steps) throws Exception {
        Field field = ProductInstance.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = ProductInstance.getRetrofit();
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(interceptor).build();
        field.set(null, retrofit.newBuilder().client(client).build());
        try {
            steps.run();
        } finally {
            field.set(null, retrofit);
        }
    }

    /** The number of the app's requests still being sent or waiting to be. */
    static int pending() {
        Dispatcher calls = ((OkHttpClient) ProductInstance.getRetrofit().callFactory()).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount();
    }

    /** Stores a seeded user the way Login does (rahul: not a doctor; anjali: a doctor). */
    static void logIn(boolean doctor) {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(doctor
                ? new UserDetail("2", "anjali.jpg", "Dr. Anjali Singh", "9123456780", "anjali@example.com", "anjali123", "7788", "true", "true", "true", "5", "08:05 PM", "07-12-2025", "08:30 PM", "07-12-2025", "20-10-2025", "04:20 PM", "true", "10", "ANJALI20")
                : new UserDetail("1", "rahul.jpg", "Rahul Verma", "9876543210", "rahul@example.com", "rahul123", "4521", "true", "true", "true", "3", "09:15 AM", "08-12-2025", "09:40 AM", "08-12-2025", "01-11-2025", "11:00 AM", "false", "0", "RAHUL10"));
    }

    static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen of a logged-in user once all its requests are answered (a tile tapped before the service flags are read opens ServiceStatus). */
    static MainActivity home(boolean doctor) {
        logIn(doctor);
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> pending() == 0);
        return main;
    }

    /** A tile is a MaterialRippleLayout: its click listener sits on its child. */
    static void tap(Activity activity, int id) {
        ((MaterialRippleLayout) activity.findViewById(id)).getChildView().performClick();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text under a view, in layout order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.append('[').append(((TextView) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
