/*
 * Lists quote categories in a RecyclerView, with each row showing a name and a background image
 * loaded from the app assets. The adapter keeps the list and the activity it is given.
 * onCreateViewHolder inflates a row whose holder registers its own click listener, and
 * onBindViewHolder fills that row for a position. A tap sends the shown name and the item's
 * category id to openCategory. openCategory builds an intent for ActivityQuotesList and passes it,
 * with the activity, to AdsManager.
 */
package app.quotes.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsManager;
import app.theme.model.ThemeFont;

import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotesList;
import com.zalsaNex.Life.Lesson.Quotes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Held by reference rather than copied; getItemCount and every binding read it directly, so
     * whoever changes it must notify the adapter.
     */
    ArrayList<ThemeFont> categories;
    Activity activity;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;

        /**
         * Gives the anonymous click listener a reference to the adapter instance that created this
         * holder.
         */
        final CategoryAdapter getOuter() {
            return CategoryAdapter.this;
        }

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tvCategory);
            this.imageView = (ImageView) itemView.findViewById(R.id.ivCategory);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title sent is the displayed text (getCategoryName), while the ID sent is the
                    // item's getCategoryId.
                    getOuter().openCategory(titleView.getText().toString(),
                            getOuter().categories.get(getAdapterPosition()).getCategoryId()); //分类ID
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * The receiving screen must read the extras under the keys "CategoryName" and "CategoryID".
     * This method does not start the activity itself; it hands the intent to AdsManager with 0 as
     * the last argument.
     */
    public void openCategory(String categoryName, String categoryId) {
        Intent intent = new Intent(activity, ActivityQuotesList.class);
        intent.putExtra("CategoryName", categoryName);
        intent.putExtra("CategoryID", categoryId);
        AdsManager.showInterstitialAds(activity, intent, 0);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        ThemeFont categoryModel = categories.get(position);
        // The title comes from getCategoryName, and the background image from getCategoryId.
        holder.titleView.setText(categoryModel.getCategoryName());
        try {
            // The asset path is built from the category id. For example, "abc" gives
            // "category_bg/category_abc.jpg".
            InputStream ims = activity.getAssets().open("category_bg/category_" + categoryModel.getCategoryId() + ".jpg");
            // The stream is decoded into a drawable and closed only after the drawable is set on
            // the image view.
            Drawable d = Drawable.createFromStream(ims, null);
            holder.imageView.setImageDrawable(d);
            ims.close();
        } catch (IOException ex) {
            // A missing or unreadable asset is only printed to the log, and the row is still bound
            // with its title.
            ex.printStackTrace();
        }
    }

    public CategoryAdapter(Activity activity, ArrayList<ThemeFont> categoryModels) {
        this.activity = activity;
        this.categories = categoryModels;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches the row itself.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_category, parent, false));
    }
}
