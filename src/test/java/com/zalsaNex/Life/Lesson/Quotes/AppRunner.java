package com.zalsaNex.Life.Lesson.Quotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaNex.Life.Lesson.Quotes.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, from the manifest's launcher activity, and clears the static
 * state that a process would not carry from one test to the next.
 */
public final class AppRunner {

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private AppRunner() {
    }

    /** Launches the launcher activity, lets its 2 s pass and returns the MainActivity it opened once LoadDataTask is done. */
    public static MainActivity launchMain() throws Exception {
        resetProcessState();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return waitForCategories((MainActivity) start(shadowOf(splash).getNextStartedActivity()));
    }

    /** Lets the main screen's LoadDataTask finish on its own thread and returns the screen. */
    public static MainActivity waitForCategories(MainActivity main) throws Exception {
        RecyclerView categories = main.findViewById(R.id.rvCategory);
        long deadline = System.currentTimeMillis() + 10000;
        while (categories.getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Takes a started activity out of the foreground: paused, then stopped. */
    public static void stop(Activity activity) {
        controllers.get(activity).pause().stop();
    }

    /** Pauses a started activity, as a dialog or a chooser over it does, and resumes it. */
    public static void pauseAndResume(Activity activity) {
        controllers.get(activity).pause().resume();
    }

    /** Robolectric draws no frames: this draws the screen frame by frame for a second, so animations run to their end. */
    public static void runFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
    }

    /** The intent of the activity started last, from any screen; null when none was. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void resetProcessState() throws Exception {
        controllers.clear();
        setStatic("app.theme.model.ThemeStore", "instance", null);
        setStatic("app.quotes.store.QuoteStore", "currentTheme", null);
        setStatic("app.quotes.exit.ExitPolicy", "exitDialogShown", false);
        setStatic("app.theme.util.RateEvents", "rateAccepted", false);
        setStatic("app.ads.AdsManager", "interstitialCounter", 0);
        setStatic("app.ads.AdsManager", "rewardCounter", 0);
        setStatic("app.ads.AdsManager", "interstitialAdType", "");
        setStatic("app.ads.AdsManager", "rewardAdType", "");
        setStatic("app.ads.AdsManager", "bannerAdView", null);
        setStatic("app.ads.AdsManager", "loadingDialog", null);
        setStatic("app.ads.AdsManager$AdMobAds", "admobInterstitial", null);
        setStatic("app.ads.AdsManager$AdMobAds", "admobRewardedAd", null);
        setStatic("app.ads.AdsManager$FacebookAds", "interstitialAd", null);
        setStatic("app.ads.AdsManager$FacebookAds", "rewardedVideoAd", null);
        setStatic("app.ads.AdsManager$FacebookAds", "bannerAdView", null);
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
