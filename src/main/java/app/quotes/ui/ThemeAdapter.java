/*
 * Shows each Theme as a preview tile in a RecyclerView: a sample word drawn in the theme's font,
 * case, colors, alignment and shadow over its background color or thumbnail. The list is held by
 * reference and swapped with setThemes, and taps reach a ThemeClickListener with the tile's layout
 * position.
 */
package app.quotes.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.model.Theme;

import com.zalsaNex.Life.Lesson.Quotes.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private ArrayList<Theme> themes;
    public ThemeClickListener clickListener;


    public ThemeAdapter(ArrayList<Theme> themes, Context context, ThemeClickListener clickListener) {
        this.themes = themes;
        this.context = context;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return themes.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every property is set in both branches because holders are recycled and would otherwise
        // keep the values of the theme bound before.
        Theme theme = themes.get(position);
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        Log.e("ThemeAdapter", themes.get(position).getName());

        // The font value is an asset file name without extension, so "x" loads x.ttf. The typeface
        // is set in a task posted to the main thread, which runs after the rest of this binding.
        if(theme.getFont() != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String fontPath = theme.getFont()+".ttf";
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
                    holder.title.setTypeface(tf);
                }
            });

        }else{
            holder.title.setTypeface(Typeface.DEFAULT);
        }
        // capital and leftAligned are int flags where any non-zero value counts as true.
        if(theme.getCapital() != 0){
            holder.title.setText("ABCD");
        }else{
            holder.title.setText("abcd");
        }

        // Colors are stored as hex digits without the leading #, so "FF0000" becomes "#FF0000";
        // Color.parseColor throws IllegalArgumentException on any other form.
        if(theme.getBackground() != null){
            holder.thumbnail.setBackgroundColor(Color.parseColor("#"+theme.getBackground()));
        }else{
            holder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
            holder.title.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        }

        if(theme.getColor() != null){
            String fontColor = theme.getColor();
            holder.title.setTextColor(Color.parseColor("#"+fontColor));
        }else{
            holder.title.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        }

        if(theme.getBackgroundImageName() != null){
            // getIdentifier returns 0 when no drawable has that name, and girl_thumbnail is used
            // instead.
            int resId = this.context.getResources().getIdentifier(theme.getBackgroundImageName()+"_thumbnail", "drawable", this.context.getPackageName());
            if(resId == 0){
                Log.e("ERROR BACKGROUND", theme.getBackgroundImageName());
                resId = this.context.getResources().getIdentifier("girl_thumbnail", "drawable", this.context.getPackageName());
            }
            holder.thumbnail.setImageResource(resId);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            // Resource 0 clears the image, so a recycled tile shows no earlier thumbnail.
            holder.thumbnail.setImageResource(0);
        }

        if(theme.getLeftAligned() != 0){
            holder.title.setGravity(Gravity.LEFT);
        }else{
            holder.title.setGravity(Gravity.CENTER);
        }

        if(theme.getShadowColor() != null){
            String shadowColor = theme.getShadowColor();
            holder.title.setShadowLayer(1, 1, 1, Color.parseColor("#"+shadowColor));
        }else{
            holder.title.setShadowLayer(0, 0, 0, R.color.transparent);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_theme,parent,false));
    }


    /**
     * The list is stored, not copied, and every row is redrawn.
     */
    public void setThemes(ArrayList<Theme> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }


    public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView thumbnail;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivBackground);
            title = (TextView) itemView.findViewById(R.id.txtText);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row as currently laid out, which is the index into the
            // list passed to setThemes.
            clickListener.onItemClick(v, getLayoutPosition());
        }

    }

    public interface ThemeClickListener {
        void onItemClick(View v, int position);
    }

}
