/*
 * Robolectric tests of the main screen and of what it opens: the launch path and the bundled data,
 * the quote of the day, the drawer's rows, links and scrolling, the Favorites button, the Back
 * prompts and the About screen. Every test begins with AppRunner.launchMain, which resets the
 * static stores, ExitPolicy and RateEvents, so the Back prompt is due again in each test. Most
 * navigation is checked on the intent that nextStarted returns without opening the next screen.
 * AppRunner.start is used only when the next screen's own views are checked.
 */
package com.zalsaNex.Life.Lesson.Quotes;

import static com.zalsaNex.Life.Lesson.Quotes.AppRunner.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityAbout;
import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotes;
import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotesList;
import com.zalsaNex.Life.Lesson.Quotes.Activity.MainActivity;
import com.zalsaNex.Life.Lesson.Quotes.Utils.QuotesDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.theme.model.ThemeStore;
import app.theme.util.RateEvents;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest {

    /**
     * Reads only the rows laid out as children, not the adapter's full count.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The row is clicked with a null view and its position as id; 200 ms of main-looper time then
     * runs work the click posts with a delay. The result is null when the row started nothing,
     * which rows 0, 7 and 10 rely on.
     */
    private static Intent clickDrawerRow(MainActivity main, int position) {
        ListView drawer = main.findViewById(R.id.lvDrawer);
        drawer.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return nextStarted();
    }

    /**
     * Idling after the click lets the button's handler run, together with any dialog it shows,
     * before the test reads the latest dialog.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app whose one activity takes the action, for the scheme when one is given. */
    private static void installApp(Context context, String pkg, String action, String scheme) {
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Without CATEGORY_DEFAULT the filter would not match an implicit startActivity intent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // The activity must be known to the package manager before a filter can be added to it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    private static String todaysQuoteId(Context context) {
        // Mode 0 is MODE_PRIVATE; the picked quote id is stored under today's date as key, and
        // null means none was picked.
        return context.getSharedPreferences("LifeLessonQuotes", 0).getString(MainActivity.getTodayDate(), null);
    }

    @Test
    public void splashOpensMainScreenListingTheBundledCategories() throws Exception {
        MainActivity main = AppRunner.launchMain();

        RecyclerView list = main.findViewById(R.id.rvCategory);
        // The five bundled categories in alphabetical order; row 3 is Proverbs.
        assertEquals(Arrays.asList("Courage", "Friendship", "Patience", "Proverbs", "Work"), texts(list, R.id.tvCategory));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.ivCategory)).getDrawable());
        }
        ThemeStore store = ThemeStore.getInstance();
        assertEquals(5, store.categories.size());
        // Category id "36" is Proverbs, as the category row test shows, with 12 quotes.
        assertEquals(12, store.quotesByCategory.get("36").size());
        assertEquals(30, store.topQuotes.size());
        String quoteId = todaysQuoteId(main);
        // The stored id must resolve to a quote row with content in the bundled database.
        assertNotNull(new QuotesDatabaseHelper(main).getContentById(quoteId).getContent());
    }

    @Test
    public void quoteOfTheDayIsPickedOncePerDay() throws Exception {
        MainActivity first = AppRunner.launchMain();
        String picked = todaysQuoteId(first);
        // A second main screen in the same run, with no reset, keeps the id stored under today's
        // key instead of picking again; waitForCategories lets its load finish first.
        AppRunner.waitForCategories((MainActivity) AppRunner.start(new Intent(first, MainActivity.class)));
        assertEquals(picked, todaysQuoteId(first));
    }

    @Test
    public void categoryRowOpensItsQuotesNewestFirst() throws Exception {
        MainActivity main = AppRunner.launchMain();
        RecyclerView categories = main.findViewById(R.id.rvCategory);

        categories.getChildAt(3).performClick();
        Intent intent = nextStarted();
        assertEquals(ActivityQuotesList.class.getName(), intent.getComponent().getClassName());
        assertEquals("Proverbs", intent.getStringExtra("CategoryName"));
        assertEquals("36", intent.getStringExtra("CategoryID"));
        ActivityQuotesList list = (ActivityQuotesList) AppRunner.start(intent);
        RecyclerView quotes = list.findViewById(R.id.rcCategory);
        assertEquals(12, quotes.getAdapter().getItemCount());
        List<String> shown = texts(quotes, R.id.tvQuotes);
        // The first two texts pin the order the list shows.
        assertEquals("The morning belongs to the one who wakes for it.", shown.get(0));
        assertEquals("Small stones build the tallest wall.", shown.get(1));
    }

    @Test
    public void drawerControlOpensAndClosesTheDrawer() throws Exception {
        MainActivity main = AppRunner.launchMain();
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout);
        View control = main.findViewById(R.id.rlDrawerControl);

        control.performClick();
        // The drawer opens by animation, so runFrames draws a second of frames before the state is
        // checked.
        AppRunner.runFrames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        control.performClick();
        AppRunner.runFrames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerRowsShowTitlesIconsAndTint() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ListView drawer = main.findViewById(R.id.lvDrawer);
        String[] titles = main.getResources().getStringArray(R.array.drawer_item);

        // On the 800dp screen all 13 rows are laid out.
        assertEquals(13, drawer.getChildCount());
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            ImageView icon = row.findViewById(R.id.ivIcon);
            // Row 7 is a header with neither an icon nor a title.
            if (i == 7) {
                assertNull(icon);
                assertNull(row.findViewById(R.id.txtCatName));
                continue;
            }
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.txtCatName)).getText().toString());
            assertNotNull(icon.getDrawable());
            // Rows after the header carry a color filter and the ones before it do not: row 8 is
            // tinted, row 6 is not.
            assertEquals(i > 7, icon.getColorFilter() != null);
        }
        // Row 0 and the header row start nothing.
        assertNull(clickDrawerRow(main, 0));
        assertNull(clickDrawerRow(main, 7));
    }

    /** Scrolls the drawer by the distance and checks each row shown: the header at 7, titles elsewhere. */
    private static void scrollDrawer(ListView drawer, int distance, String[] titles) {
        drawer.scrollListBy(distance);
        // After scrollListBy, a layout pass makes the ListView refill its children for the new
        // first position.
        drawer.layout(drawer.getLeft(), drawer.getTop(), drawer.getRight(), drawer.getBottom());
        for (int i = 0; i < drawer.getChildCount(); i++) {
            int position = drawer.getFirstVisiblePosition() + i;
            TextView title = drawer.getChildAt(i).findViewById(R.id.txtCatName);
            // Child i shows position first + i; a recycled row must keep its kind, so the header
            // never shows a title and a title row never loses one.
            assertEquals(position == 7 ? null : titles[position], title == null ? null : title.getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void drawerRowsKeepTheirKindWhenScrolledOnASmallScreen() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ListView drawer = main.findViewById(R.id.lvDrawer);
        String[] titles = main.getResources().getStringArray(R.array.drawer_item);

        scrollDrawer(drawer, 2000, titles);
        // 2000 px is past the end, so the scroll stops with the last row, 12, in view; -2000 then
        // returns to row 0.
        assertEquals(12, drawer.getLastVisiblePosition());
        scrollDrawer(drawer, -2000, titles);
        assertEquals(0, drawer.getFirstVisiblePosition());
    }

    @Test
    public void drawerRowsOpenTheirLists() throws Exception {
        MainActivity main = AppRunner.launchMain();
        // Each entry is a drawer position, the expected CategoryName and the expected CategoryID;
        // for example, row 2 opens Top Quotes with id "100".
        String[][] rows = {{"1", "Proverbs", "36"}, {"2", "Top Quotes", "100"}, {"3", "Random Quotes", "101"}, {"5", "Favorites", "102"}};

        for (String[] row : rows) {
            Intent intent = clickDrawerRow(main, Integer.parseInt(row[0]));
            assertEquals(ActivityQuotesList.class.getName(), intent.getComponent().getClassName());
            assertEquals(row[1], intent.getStringExtra("CategoryName"));
            assertEquals(row[2], intent.getStringExtra("CategoryID"));
        }
        Intent daily = clickDrawerRow(main, 4);
        assertEquals(ActivityQuotes.class.getName(), daily.getComponent().getClassName());
        // The Quote of the Day row opens the quote pager directly, with its name under the key
        // "category_name", not "CategoryName".
        assertEquals("Quote of the Day", daily.getStringExtra("category_name"));
        assertEquals(ActivityAbout.class.getName(), clickDrawerRow(main, 12).getComponent().getClassName());
    }

    @Test
    public void drawerLinksOpenAppsOrTheirWebFallbacks() throws Exception {
        MainActivity main = AppRunner.launchMain();
        String pkg = main.getPackageName();

        // By default Robolectric starts any intent without resolving it, so the app-specific form
        // of each link is what gets started.
        Intent instagram = clickDrawerRow(main, 6);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(Uri.parse("http://instagram.com/_u/example.quotes"), instagram.getData());
        assertEquals(Uri.parse("market://details?id=" + pkg), clickDrawerRow(main, 9).getData());
        Intent share = clickDrawerRow(main, 8);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an inner send intent in a chooser; its text is share_app_text followed
        // directly by the store address with the package id.
        assertEquals(main.getString(R.string.share_app_text) + "https://play.google.com/store/apps/details?id=" + pkg,
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(clickDrawerRow(main, 11).getData().toString().startsWith("https://play.google.com/store/apps/developer?id="));

        // With no app for the links, the web addresses open instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installApp(main, "test.browser", Intent.ACTION_VIEW, "http");
        assertEquals(Uri.parse("http://instagram.com/example.quotes"), clickDrawerRow(main, 6).getData());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + pkg), clickDrawerRow(main, 9).getData());
    }

    @Test
    public void drawerFeedbackMailsOnlyWhenAMailAppResolves() throws Exception {
        MainActivity main = AppRunner.launchMain();
        // With no mail app installed, the feedback row starts nothing.
        assertNull(clickDrawerRow(main, 10));

        installApp(main, "test.mail", Intent.ACTION_SENDTO, "mailto");
        // The test mail app takes SENDTO for mailto and plain SEND, matching the SEND intent with
        // a mailto: selector that is checked below.
        installApp(main, "test.mail", Intent.ACTION_SEND, null);
        Intent mail = clickDrawerRow(main, 10);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertArrayEquals(new String[] {main.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback: " + main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String info = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body includes the app version and Build.MODEL.
        assertTrue(info.contains("App Version: 1.0") && info.contains("Device Model: " + Build.MODEL));
    }

    @Test
    public void favoritesButtonShowsNoFavoritesText() throws Exception {
        MainActivity main = AppRunner.launchMain();

        // After the reset there are no favorites, so the Favorites list shows its empty text and
        // hides the RecyclerView.
        main.findViewById(R.id.menu_ground).performClick();
        Intent intent = nextStarted();
        assertEquals("Favorites", intent.getStringExtra("CategoryName"));
        ActivityQuotesList list = (ActivityQuotesList) AppRunner.start(intent);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNofav).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rcCategory).getVisibility());
    }

    @Test
    public void backShowsTheRatePromptOnceThenLeaves() throws Exception {
        MainActivity main = AppRunner.launchMain();

        // The first Back shows the prompt instead of finishing, since ExitPolicy's flag and
        // RateEvents were reset.
        main.onBackPressed();
        AlertDialog enjoy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(enjoy).getMessage().toString().contains(main.getString(R.string.app_name)));
        click(enjoy, AlertDialog.BUTTON_POSITIVE);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        click(rate, AlertDialog.BUTTON_POSITIVE);
        // Yes on the prompt, then yes on the rate dialog, starts the market link and records the
        // rate as accepted.
        assertEquals("market://details?id=com.example.Life.Lesson.Quotes", nextStarted().getDataString());
        assertTrue(RateEvents.isRateAccepted());
        assertFalse(main.isFinishing());

        // Both the flag and the accepted rate now block the prompt, so Back finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFeedbackPromptSendsMail() throws Exception {
        MainActivity main = AppRunner.launchMain();

        main.onBackPressed();
        // No on the first prompt leads to the feedback prompt with the improve_title message.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.improve_title), shadowOf(feedback).getMessage().toString());
        click(feedback, AlertDialog.BUTTON_POSITIVE);
        // Yes sends a chooser that wraps a SENDTO mailto intent.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:feedback@mail.example?subject="));
        // The subject is percent-encoded in the data string, so it is decoded before checking its
        // text.
        assertTrue(Uri.decode(mail.getDataString()).contains("Feedback for: " + main.getString(R.string.app_name)));

        // "Not now" only closes the prompt; the next Back leaves.
        main.onBackPressed();
        // The prompt was already shown once in this run, so this Back finishes even though the
        // rate was never accepted.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndLinks() throws Exception {
        MainActivity main = AppRunner.launchMain();
        // Drawer row 12 opens About.
        ActivityAbout about = (ActivityAbout) AppRunner.start(clickDrawerRow(main, 12));

        assertEquals(main.getString(R.string.about), ((TextView) about.findViewById(R.id.text_title)).getText().toString());
        // The expected text uses the installed versionName, so the test follows the build's
        // setting.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("Version: " + version, ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        about.findViewById(R.id.tvShareApp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        about.findViewById(R.id.tvRate).performClick();
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), nextStarted().getData());
        // The back control finishes the About screen.
        about.findViewById(R.id.rlBack).performClick();
        assertTrue(about.isFinishing());
    }
}
