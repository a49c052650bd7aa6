/*
 * Shows the quotes of one category as rows with read, favorite and copy icons, and keeps each
 * quote's flags in step with the database through QuotesDatabaseHelper. Each holder routes all
 * four of its clicks through one onClick. A row tap opens ActivityQuotes at that position via
 * AdsManager, while the icons toggle the read or favorite flag or copy the text. Each toggle
 * writes to the database first and changes the in-memory item and its icon only if that write
 * succeeds. Favorite changes also update the shared favorites list in ThemeStore, and on the
 * "Favorites" screen an unfavorited row is removed and the activity may close.
 */
package app.quotes.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsManager;
import app.theme.model.ThemeStore;
import app.theme.model.ThemeTextStyle;

import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotes;
import com.zalsaNex.Life.Lesson.Quotes.R;
import com.zalsaNex.Life.Lesson.Quotes.Utils.QuotesDatabaseHelper;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuoteViewHolder> {
    /**
     * Held by reference; every row lookup turns an adapter position into an index into this list
     * through mapPosition.
     */
    ArrayList<ThemeTextStyle> quotes;
    Activity activity; //列表展示的类

    QuotesDatabaseHelper helper;
    /**
     * A shared singleton whose favorites list is updated by toggleFavorite and checked by
     * finishIfEmpty.
     */
    ThemeStore favoritesStore = ThemeStore.getInstance();

    /**
     * Compared with "Favorites" in toggleFavorite to choose row removal over a full refresh, and
     * passed on when a row opens ActivityQuotes.
     */
    String categoryName;
    String categoryId;

    //四种状态 text展示
    public class QuoteViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        View rootView;
        TextView textView;
        ImageView readIcon, favIcon, copyIcon;

        public QuoteViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.tvQuotes);
            this.readIcon = (ImageView) view.findViewById(R.id.ivIsRead);
            this.favIcon = (ImageView) view.findViewById(R.id.ivIsFav);
            this.copyIcon = (ImageView) view.findViewById(R.id.ivCopy);
            this.rootView = view;
            this.copyIcon.setOnClickListener(this);
            this.favIcon.setOnClickListener(this);
            this.readIcon.setOnClickListener(this);
            this.rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views are compared by identity, so a click on an icon reaches only its own branch
            // and never opens the quote.
            if (v == this.rootView) {
                int pos = mapPosition(getAdapterPosition());
                Intent intent = new Intent(activity, ActivityQuotes.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("category_name", categoryName);
                // The position travels as a string, so index 7 becomes "7". AdsManager gets 100 as
                // its last argument here, where category taps pass 0.
                intent.putExtra("position", "" + pos);
                AdsManager.showInterstitialAds(activity, intent, 100);
            } else if (v == this.readIcon) {
                toggleRead();
            } else if (v == this.favIcon) {
                toggleFavorite(v);
            } else if (v == this.copyIcon) {
                copyQuote();
            }
        }

        private void copyQuote() {
            int index = mapPosition(getAdapterPosition());
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copy", quotes.get(index).getContent());
            // The clip is set only when the clipboard service is available, but the toast is shown
            // either way.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(activity, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
        }

        /**
         * 是否是喜欢
         */
        private void toggleFavorite(View v) {
            int index = mapPosition(getAdapterPosition());
            // Flags are compared as strings, where "0" means not favorited and any other value
            // means favorited; setFavoriteFlag takes an int.
            if (quotes.get(index).getFavoriteFlag().equals("0")) {

                //不是喜欢那么第一步 就是操作 数据库更新 该参数
                if (!helper.setFavorite(quotes.get(index).getId(), 1)) {
                    return;
                }
                quotes.get(index).setFavoriteFlag(1);

                //添加到商店
                favoritesStore.favorites.add(quotes.get(index));


                favIcon.setImageResource(R.drawable.ic_fav);
                Toast.makeText(activity, R.string.added_fav, Toast.LENGTH_SHORT).show();
            } else {
                if (!helper.setFavorite(quotes.get(index).getId(), 0)) {
                    return;
                }
                quotes.get(index).setFavoriteFlag(0);

                //从商店移除
                favoritesStore.favorites.remove(quotes.get(index));

                favIcon.setImageResource(R.drawable.ic_unfav);

                //在收藏删除 修改收藏状态，需要重新刷新页面，所以需要删除原有数据 重新加载
                if (categoryName.equals("Favorites")) {
                    QuotesAdapter.this.notifyItemRemoved(index);
                    finishIfEmpty();
                    return;
                }
            }
            // Rebinds every row so that all visible icons reflect the new flags.
            notifyDataSetChanged();

        }

        /**
         * 设置是否 已阅
         */
        private void toggleRead() {
            int index = mapPosition(getAdapterPosition());
            // Follows the same pattern as favorites: "0" means unread, and the flag, icon and
            // toast change only after the database update succeeds.
            if (quotes.get(index).getReadFlag().equals("0")) {
                if (!helper.setRead(quotes.get(index).getId(), 1)) {
                    return;
                }
                quotes.get(index).setReadFlag(1);
                this.readIcon.setImageResource(R.drawable.ic_read);
                Toast.makeText(activity, R.string.mark_read, Toast.LENGTH_SHORT).show();
            } else {
                if (!helper.setRead(quotes.get(index).getId(), 0)) {
                    return;
                }
                quotes.get(index).setReadFlag(0);
                this.readIcon.setImageResource(R.drawable.ic_unread);
                Toast.makeText(activity, R.string.mark_unread, Toast.LENGTH_SHORT).show();
            }
            notifyDataSetChanged();

        }

        void finishIfEmpty() {
            // The activity closes once favorites is empty.
            if (favoritesStore.favorites.size() == 0) {
                activity.finish();
            }
        }
    }

    public QuotesAdapter(Activity activity, ArrayList<ThemeTextStyle> quotes
            , String categoryId, String categoryName, QuotesDatabaseHelper helper) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.activity = activity;
        this.quotes = quotes;
        this.helper = helper;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.quotes.size();
    }

    /**
     * Returns the adapter position unchanged, so adapter position 3 reads quotes index 3. Binding,
     * opening, copying and both toggles all look rows up through this method.
     */
    public int mapPosition(int position) {

        return position;
    }


    @Override
    public void onBindViewHolder(QuoteViewHolder quoteViewHolder, int position) {
        int index = mapPosition(position);
        // The quote text is stored in the content field.
        quoteViewHolder.textView.setText(this.quotes.get(index).getContent());
        if (this.quotes.get(index).getFavoriteFlag().equals("0")) {
            quoteViewHolder.favIcon.setImageResource(R.drawable.ic_unfav);
        } else {
            quoteViewHolder.favIcon.setImageResource(R.drawable.ic_fav);
        }
        if (this.quotes.get(index).getReadFlag().equals("0")) {
            quoteViewHolder.readIcon.setImageResource(R.drawable.ic_unread);
        } else {
            quoteViewHolder.readIcon.setImageResource(R.drawable.ic_read);
        }
        // The show animation runs again on every bind, including the rebinds that
        // notifyDataSetChanged triggers after each toggle.
        quoteViewHolder.textView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.anim_recycler_item_show));
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new QuoteViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.raw_quotes, viewGroup, false));

    }
}
