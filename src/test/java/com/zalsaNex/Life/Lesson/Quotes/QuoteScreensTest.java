/*
 * Exercises the quote list, quote pager and theme picker screens under Robolectric at a fixed
 * 360×800dp screen. Each test launches the main screen through AppRunner, clicks a category row,
 * drawer item or favourites button, and hands the intent from nextStarted to AppRunner.start to
 * bring up the next screen. Row helpers scroll the list's RecyclerView, force a layout and click
 * icons inside the bound row. A fresh QuotesDatabaseHelper and ThemeStore's favourites are then
 * read to check that favourite and read flags were written, and drawable resource ids show what
 * each icon displays. Pager and theme tests chain further: the list opens ActivityQuotes, which
 * opens ThemeActivity, and results are fed back by hand with receiveResult.
 */
package com.zalsaNex.Life.Lesson.Quotes;

import static com.zalsaNex.Life.Lesson.Quotes.AppRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotes;
import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotesList;
import com.zalsaNex.Life.Lesson.Quotes.Activity.MainActivity;
import com.zalsaNex.Life.Lesson.Quotes.Activity.ThemeActivity;
import com.zalsaNex.Life.Lesson.Quotes.Utils.QuotesDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.quotes.store.QuoteStore;
import app.quotes.ui.QuotesPagerAdapter;
import app.theme.model.ThemeStore;
import app.theme.model.ThemeTextStyle;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class QuoteScreensTest {

    /**
     * Child index in the main screen's category list; the tests expect the screen it opens to be
     * titled Proverbs.
     */
    private static final int PROVERBS_ROW = 3;

    /**
     * Runs the tasks due now on the main looper, so work posted by clicks, scrolls or result
     * delivery has happened before a test asserts on it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts only the views currently attached to the RecyclerView, so the row index
     * must be on screen; the started screen is cast to ActivityQuotesList and a different screen
     * fails with ClassCastException.
     */
    private static ActivityQuotesList openCategory(MainActivity main, int row) throws Exception {
        ((RecyclerView) main.findViewById(R.id.rvCategory)).getChildAt(row).performClick();
        return (ActivityQuotesList) AppRunner.start(nextStarted());
    }

    private static ActivityQuotesList openFavorites(MainActivity main) throws Exception {
        main.findViewById(R.id.menu_ground).performClick();
        return (ActivityQuotesList) AppRunner.start(nextStarted());
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.rcCategory);
    }

    /**
     * Measures with EXACTLY specs at the view's current size and lays it out at its current
     * bounds. scrollToPosition only requests a layout, so without this pass the rows scrolled into
     * view would not be bound yet.
     */
    private static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Scrolls, lets posted work run, then lays out so the holder for this adapter position exists.
     * If the position is past the end, findViewHolderForAdapterPosition returns null and the call
     * throws NullPointerException.
     */
    private static View row(Activity list, int position) {
        RecyclerView rows = rows(list);
        rows.scrollToPosition(position);
        idle();
        relayout(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles after the click so toasts, database writes and adapter notifications triggered by the
     * icon have been handled before the caller checks them.
     */
    private static void click(Activity list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        idle();
    }

    /**
     * Reads the resource id that Robolectric's drawable shadow recorded for the ImageView's
     * current drawable, letting icon state be compared with R.drawable constants.
     */
    private static int iconOf(View view, int imageId) {
        return shadowOf(((ImageView) view.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a new helper on every call, so the result comes from the database rather than from
     * anything a screen holds in memory.
     */
    private static ThemeTextStyle stored(Context context, int id) {
        return new QuotesDatabaseHelper(context).getContentById(String.valueOf(id));
    }

    private static List<Integer> ids(List<ThemeTextStyle> quotes) {
        List<Integer> ids = new ArrayList<>();
        for (ThemeTextStyle quote : quotes) {
            ids.add(quote.getId());
        }
        return ids;
    }

    /**
     * Expects something to have been copied; with no primary clip the chain throws
     * NullPointerException rather than returning an empty string.
     */
    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Besides starting the pager, checks that the row click targeted ActivityQuotes and passed its
     * position as a string extra, e.g. position 0 gives "0".
     */
    private static ActivityQuotes openPager(Activity list, int position) throws Exception {
        row(list, position).performClick();
        Intent intent = nextStarted();
        assertEquals(ActivityQuotes.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(position), intent.getStringExtra("position"));
        return (ActivityQuotes) AppRunner.start(intent);
    }

    private static ViewPager pager(ActivityQuotes pager) {
        return pager.findViewById(R.id.vPager);
    }

    /**
     * Idles first so the pager's current fragment has created its view; the quote is then read
     * from the fragment the adapter reports as current, not from the ViewPager's children.
     */
    private static TextView shownQuote(ActivityQuotes pager) {
        idle();
        QuotesPagerAdapter adapter = (QuotesPagerAdapter) pager(pager).getAdapter();
        return adapter.getCurrentFragment().getView().findViewById(R.id.txtQuote);
    }

    @Test
    public void quoteListShowsTitleHeaderImageAndEveryQuoteOnceInOrder() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotesList list = openCategory(main, PROVERBS_ROW);

        assertEquals("Proverbs", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((ImageView) list.findViewById(R.id.ivMain)).getDrawable() instanceof BitmapDrawable);
        // Rows are expected in exactly the order the helper returns the category's quotes, one row
        // per quote, and in a fresh run none is favourite or read.
        List<ThemeTextStyle> proverbs = new QuotesDatabaseHelper(main).getContentsByCategory("36");
        for (int i = 0; i < proverbs.size(); i++) {
            View row = row(list, i);
            assertEquals(proverbs.get(i).getContent(), ((TextView) row.findViewById(R.id.tvQuotes)).getText().toString());
            assertEquals(R.drawable.ic_unfav, iconOf(row, R.id.ivIsFav));
            assertEquals(R.drawable.ic_unread, iconOf(row, R.id.ivIsRead));
        }

        // Top Quotes has no header picture of its own and keeps the layout's.
        ((ListView) main.findViewById(R.id.lvDrawer)).performItemClick(null, 2, 2);
        // Advances the main looper's clock by 200 ms, running any work the drawer click queued
        // within that time before the started intent is taken.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ActivityQuotesList top = (ActivityQuotesList) AppRunner.start(nextStarted());
        assertEquals(R.drawable.list_background_gradient1, shadowOf(((ImageView) top.findViewById(R.id.ivMain)).getDrawable()).getCreatedFromResId());
        // Thirty quotes, so row 27 is only reached by the scrolling inside row().
        assertEquals(30, rows(top).getAdapter().getItemCount());
        assertEquals("Care in small tasks builds trust in large ones.", ((TextView) row(top, 27).findViewById(R.id.tvQuotes)).getText().toString());
    }

    @Test
    public void rowFavouriteFlipsDatabaseFavoritesAndIcon() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotesList list = openCategory(main, PROVERBS_ROW);

        // Row 0 of this list holds quote id 12. The first click must set its flag to "1", put it
        // alone in ThemeStore's favourites, swap the icon and toast; the second click undoes all
        // of it.
        click(list, 0, R.id.ivIsFav);
        assertEquals("1", stored(main, 12).getFavoriteFlag());
        assertEquals(List.of(12), ids(ThemeStore.getInstance().favorites));
        assertEquals(R.drawable.ic_fav, iconOf(row(list, 0), R.id.ivIsFav));
        assertEquals(main.getString(R.string.added_fav), ShadowToast.getTextOfLatestToast());

        click(list, 0, R.id.ivIsFav);
        assertEquals("0", stored(main, 12).getFavoriteFlag());
        assertTrue(ThemeStore.getInstance().favorites.isEmpty());
        assertEquals(R.drawable.ic_unfav, iconOf(row(list, 0), R.id.ivIsFav));
    }

    @Test
    public void favouriteKeptFromAnEarlierRunIsDroppedFromFavorites() throws Exception {
        MainActivity first = AppRunner.launchMain();
        click(openCategory(first, PROVERBS_ROW), 0, R.id.ivIsFav);

        // The second launch reads the favourite flag the first one wrote, so the row starts out
        // favourite. One click must clear both the database and the in-memory favourites, leaving
        // the favourites screen on its no-favourites text.
        MainActivity second = AppRunner.launchMain();
        ActivityQuotesList list = openCategory(second, PROVERBS_ROW);
        assertEquals(R.drawable.ic_fav, iconOf(row(list, 0), R.id.ivIsFav));
        click(list, 0, R.id.ivIsFav);
        assertEquals("0", stored(second, 12).getFavoriteFlag());
        assertTrue(ThemeStore.getInstance().favorites.isEmpty());
        assertEquals(View.VISIBLE, openFavorites(second).findViewById(R.id.tvNofav).getVisibility());
    }

    @Test
    public void favoritesListDropsUnfavouritedRowsAndClosesWhenEmpty() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotesList proverbs = openCategory(main, PROVERBS_ROW);
        click(proverbs, 0, R.id.ivIsFav);
        click(proverbs, 1, R.id.ivIsFav);

        // Both Proverbs rows were favourited above, so the list starts with two rows. Each click
        // removes a row in place, and the screen only begins finishing once the last one is gone.
        ActivityQuotesList favorites = openFavorites(main);
        assertEquals(2, rows(favorites).getAdapter().getItemCount());
        click(favorites, 0, R.id.ivIsFav);
        assertEquals(1, rows(favorites).getAdapter().getItemCount());
        assertEquals("0", stored(main, 12).getFavoriteFlag());
        assertFalse(favorites.isFinishing());
        click(favorites, 0, R.id.ivIsFav);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void rowReadIconFlipsDatabaseAndIconAndKeepsFavorites() throws Exception {
        MainActivity main = AppRunner.launchMain();
        // Row 1 of Proverbs holds quote id 11, which becomes the only favourite, so it is row 0 of
        // the favourites list.
        click(openCategory(main, PROVERBS_ROW), 1, R.id.ivIsFav);
        ActivityQuotesList list = openFavorites(main);

        // Clicking the read icon twice sets the flag to "1", then back to "0", with a matching
        // icon and toast each time.
        click(list, 0, R.id.ivIsRead);
        assertEquals("1", stored(main, 11).getReadFlag());
        assertEquals(R.drawable.ic_read, iconOf(row(list, 0), R.id.ivIsRead));
        assertEquals(main.getString(R.string.mark_read), ShadowToast.getTextOfLatestToast());
        click(list, 0, R.id.ivIsRead);
        assertEquals("0", stored(main, 11).getReadFlag());
        assertEquals(R.drawable.ic_unread, iconOf(row(list, 0), R.id.ivIsRead));
        assertEquals(main.getString(R.string.mark_unread), ShadowToast.getTextOfLatestToast());
        // Read marks leave the favourites alone.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals(List.of(11), ids(ThemeStore.getInstance().favorites));
    }

    @Test
    public void rowCopyPutsQuoteOnClipboard() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotesList list = openCategory(main, PROVERBS_ROW);

        // Row 11 needs scrolling; the copied text is the row's quote with nothing added.
        click(list, 11, R.id.ivCopy);
        assertEquals("A slow step still carries you forward.", clipboard(main));
    }

    @Test
    public void rowOpensPagerOnItsQuoteAndReturnRedrawsList() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotesList list = openCategory(main, PROVERBS_ROW);

        // Row 10 holds quote id 2; the pager must open on page 10 and mark that quote read as soon
        // as it is shown.
        row(list, 10).performClick();
        Intent open = nextStarted();
        ActivityQuotes pager = (ActivityQuotes) AppRunner.start(open);
        assertEquals(10, pager(pager).getCurrentItem());
        assertEquals("Water that waits patiently fills the valley.", shownQuote(pager).getText().toString());
        assertEquals("1", stored(main, 2).getReadFlag());

        // Delivers RESULT_OK for the pager's intent back to the list, as if the pager had closed;
        // the list must rebind, so row 10's icon now shows read.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        idle();
        assertEquals(R.drawable.ic_read, iconOf(row(list, 10), R.id.ivIsRead));
    }

    @Test
    public void pagerSwipeFavouriteCopyTapAndBack() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotes pager = openPager(openCategory(main, PROVERBS_ROW), 0);
        // With no theme picked the run uses Classic, whose quote text is opaque white.
        assertEquals("Classic", QuoteStore.getCurrentTheme().getName());
        assertEquals(0xFFFFFFFF, shownQuote(pager).getCurrentTextColor());

        // Swiping to page 1 (quote id 11) marks it read; the favourite button there is tied to the
        // page shown, not to the page the pager opened on.
        pager(pager).setCurrentItem(1);
        idle();
        assertEquals("1", stored(main, 11).getReadFlag());
        assertEquals(R.drawable.quote_favourite, shadowOf(((ImageView) pager.findViewById(R.id.ivFav)).getDrawable()).getCreatedFromResId());
        pager.findViewById(R.id.llFavorite).performClick();
        assertEquals("1", stored(main, 11).getFavoriteFlag());
        assertEquals(R.drawable.ic_fav, shadowOf(((ImageView) pager.findViewById(R.id.ivFav)).getDrawable()).getCreatedFromResId());
        pager.findViewById(R.id.llCopy).performClick();
        assertEquals("Small stones build the tallest wall.", clipboard(main));

        ((View) shownQuote(pager).getParent()).performClick();
        idle();
        assertEquals(2, pager(pager).getCurrentItem());
        pager.findViewById(R.id.ivBack).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void pagerOnFavoritesClosesWhenLastFavouriteIsRemoved() throws Exception {
        MainActivity main = AppRunner.launchMain();
        // Row 4 of Proverbs is quote id 8, the only favourite, so unfavouriting it in a pager
        // opened from the favourites list leaves nothing to show and the pager finishes.
        click(openCategory(main, PROVERBS_ROW), 4, R.id.ivIsFav);
        ActivityQuotes pager = openPager(openFavorites(main), 0);

        pager.findViewById(R.id.llFavorite).performClick();
        assertEquals("0", stored(main, 8).getFavoriteFlag());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void pagerWithoutAPositionCloses() throws Exception {
        MainActivity main = AppRunner.launchMain();
        // The intent has a category but no position extra, and the pager is expected to finish
        // straight away.
        Intent open = new Intent(main, ActivityQuotes.class).putExtra("category_id", "100").putExtra("category_name", "Top Quotes");

        assertTrue(AppRunner.start(open).isFinishing());
    }

    @Test
    public void shareSendsQuoteAsTextOrAsImage() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotes pager = openPager(openCategory(main, PROVERBS_ROW), 0);

        pager.findViewById(R.id.llShare).performClick();
        // Item 0 of the share dialog shares text, item 1 an image; each result is a chooser whose
        // wrapped intent sits in EXTRA_INTENT. The text share is the quote followed by two
        // newlines.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent text = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The morning belongs to the one who wakes for it.\n\n", text.getStringExtra(Intent.EXTRA_TEXT));

        pager.findViewById(R.id.llShare).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent image = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI whose authority equals the package name, backed by a
        // PNG in the cache's images folder.
        assertEquals("content", stream.getScheme());
        assertEquals(main.getPackageName(), stream.getAuthority());
        File png = new File(main.getCacheDir(), "images/LifeLessonQuote.png");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the PNG's size, not its pixels; its width must equal the on-screen quote
        // layout's width.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png.getPath(), bounds);
        assertEquals(pager.findViewById(R.id.LtQuote).getWidth(), bounds.outWidth);
    }

    @Test
    public void quoteOfTheDayShowsTodaysQuote() throws Exception {
        MainActivity main = AppRunner.launchMain();
        // The main screen stores today's quote id as a string under the key from getTodayDate;
        // drawer item 4 must open a pager showing that quote's text.
        String today = main.getSharedPreferences("LifeLessonQuotes", 0).getString(MainActivity.getTodayDate(), null);

        ((ListView) main.findViewById(R.id.lvDrawer)).performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ActivityQuotes pager = (ActivityQuotes) AppRunner.start(nextStarted());
        assertEquals(stored(main, Integer.parseInt(today)).getContent(), shownQuote(pager).getText().toString());
    }

    @Test
    public void themePickerAppliesChosenThemeForTheRun() throws Exception {
        MainActivity main = AppRunner.launchMain();
        ActivityQuotesList list = openCategory(main, PROVERBS_ROW);
        ActivityQuotes pager = openPager(list, 0);

        pager.findViewById(R.id.llBackground).performClick();
        Intent pick = nextStarted();
        ThemeActivity themes = (ThemeActivity) AppRunner.start(pick);
        RecyclerView tiles = themes.findViewById(R.id.recyclerView);
        // The picker shows four theme tiles. Tile 1 previews its font and colour on the sample
        // text, and tile 3 shows its thumbnail image.
        assertEquals(4, tiles.getChildCount());
        TextView paper = tiles.getChildAt(1).findViewById(R.id.txtText);
        assertEquals("ABCD", paper.getText().toString());
        assertEquals(Gravity.LEFT, paper.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(0xFF2B2B2B, paper.getCurrentTextColor());
        assertEquals(R.drawable.girl_thumbnail, iconOf(tiles.getChildAt(3), R.id.ivBackground));

        // Choosing a tile finishes the picker with RESULT_OK. The pager only changes once that
        // result intent is delivered to it, switching to Evening with its full background image
        // and a set typeface.
        tiles.getChildAt(3).performClick();
        assertTrue(themes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        shadowOf(pager).receiveResult(pick, Activity.RESULT_OK, shadowOf(themes).getResultIntent());
        idle();
        assertEquals("Evening", QuoteStore.getCurrentTheme().getName());
        assertEquals(R.drawable.girl, iconOf(pager.getWindow().getDecorView(), R.id.ivBackground));
        assertNotNull(shownQuote(pager).getTypeface());

        // The chosen theme styles the next pager opened in the run; closing the picker changes nothing.
        ActivityQuotes next = openPager(list, 1);
        assertEquals(R.drawable.girl, iconOf(next.getWindow().getDecorView(), R.id.ivBackground));
        next.findViewById(R.id.llBackground).performClick();
        ThemeActivity closed = (ThemeActivity) AppRunner.start(nextStarted());
        closed.findViewById(R.id.ivClose).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void themeTileWithoutAFontDropsTheFontItsRowShowedBefore() throws Exception {
        AppRunner.launchMain();
        ThemeActivity themes = (ThemeActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class));
        RecyclerView tiles = themes.findViewById(R.id.recyclerView);
        // Tile 0 of the built-in themes shows a custom font.
        assertNotEquals(Typeface.DEFAULT, ((TextView) tiles.getChildAt(0).findViewById(R.id.txtText)).getTypeface());

        // The replacement list has one theme with no font. After relayout and idle, tile 0's row
        // is bound again and must fall back to Typeface.DEFAULT instead of keeping the font it
        // showed before.
        themes.setThemes(ThemeActivity.parseThemes("[{\"name\": \"Plain\", \"background\": \"FFFFFF\"}]"));
        relayout(tiles);
        idle();
        assertEquals(Typeface.DEFAULT, ((TextView) tiles.getChildAt(0).findViewById(R.id.txtText)).getTypeface());
    }
}
