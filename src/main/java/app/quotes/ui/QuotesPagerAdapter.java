/*
 * Pages through a list of quotes with one QuoteFragment per page, each built from the quote's
 * content. Alongside the state FragmentStatePagerAdapter keeps, it holds a map of live fragments
 * by position, filled in instantiateItem and cleared in destroyItem. It also remembers the
 * fragment last made primary so callers can reach the visible page.
 */
package app.quotes.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.quotes.QuoteFragment;
import app.theme.model.ThemeTextStyle;

import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotes;

import java.util.ArrayList;

public class QuotesPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ThemeTextStyle> quotes;
    /**
     * Holds only the pages that are currently instantiated; an entry is dropped when the pager
     * destroys that page.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment currentFragment;

    public QuotesPagerAdapter(FragmentManager fm, ArrayList<ThemeTextStyle> quotes, ActivityQuotes
            activity) {

        super(fm);
        this.quotes = quotes;
    }

    /**
     * 在此处使用remove方法删除缓存
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.quotes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged, which refresh calls,
        // recreate all pages instead of keeping the existing ones.
        return POSITION_NONE;
    }

    /**
     * 缓存已创建的Fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can call this repeatedly for the same page, so the field changes only when a
        // different fragment becomes primary.
        if (getCurrentFragment() != object) {
            this.currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public Fragment getItem(int position) {
        // Each page shows the quote text stored in the content field.
        return QuoteFragment.newInstance(quotes.get(position).getContent());
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public Fragment getCurrentFragment() {
        // Null until the pager has set a primary item.
        return this.currentFragment;
    }
}
