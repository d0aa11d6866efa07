package digi.coders.atmpharmacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import digi.coders.atmpharmacy.activity.MainActivity;

/**
 * The README's start example, not a test (Surefire runs it only when named with -Dtest=LaunchApp).
 * It does the host's part: launches the launcher activity against the backend at atm.base_url,
 * follows the screen it opens, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(AppTest.texts(activity.getWindow().getDecorView()));
    }
}
