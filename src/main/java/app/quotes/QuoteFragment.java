/*
 * Shows one quote as a full-screen page. newInstance stores the text in the arguments bundle and
 * onCreate reads it back. onCreateView then inflates the layout, looks up the text and container
 * views, wires the tap handler and fills in the text. Styling comes from the theme QuoteStore
 * reports as current and is applied before the text is set. A tap on the container is forwarded to
 * the hosting ActivityQuotes.
 */
package app.quotes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.theme.model.Theme;
import app.quotes.store.QuoteStore;

import com.zalsaNex.Life.Lesson.Quotes.Activity.ActivityQuotes;
import com.zalsaNex.Life.Lesson.Quotes.R;

public class QuoteFragment extends Fragment {

    /**
     * Filled in onCreate from the arguments; stays null when the fragment was created without
     * arguments.
     */
    private String quote;
    private AppCompatTextView quoteText;
    private View quoteLayout;

    /**
     * Set in onCreateView before bindViews runs, because bindViews looks up its children in this
     * view.
     */
    private View rootView;

    private void bindViews() {
        quoteText = rootView.findViewById(R.id.txtQuote);
        quoteLayout = rootView.findViewById(R.id.llQuoteView);
    }

    public static QuoteFragment newInstance(String quote) {
        Bundle args = new Bundle();
        // The "quote" key must match the one read back in onCreate.
        args.putString("quote", quote);
        QuoteFragment fragment = new QuoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A theme is applied only when QuoteStore reports one; otherwise the text view keeps the look
     * defined in the layout.
     */
    private void setQuote(String quote) {
        Theme theme = QuoteStore.getCurrentTheme();
        if (theme != null) {
            applyStyle(theme);
        }
        quoteText.setText(quote.toString());
    }

    private void setupClickListener() {
        // The handler casts the host activity to ActivityQuotes, so this fragment has to be hosted
        // by that activity for taps to work.
        quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((ActivityQuotes) QuoteFragment.this.getActivity()).onQuoteClick();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            quote = this.getArguments().getString("quote");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_quote, container, false);
        // A failure while looking up views or wiring the listener is logged rather than thrown,
        // and the method still goes on to setQuote.
        try {
            bindViews();
            setupClickListener();
        } catch (Exception e) {
            Log.e("QuoteFragment", e.getMessage());
        }
        setQuote(quote);
        return rootView;
    }

    /**
     * Theme colors are hex strings without a leading '#', which is prefixed here: "FF0000" becomes
     * "#FF0000" for Color.parseColor. Any nonzero leftAligned value switches the text to left
     * gravity.
     */
    public void applyStyle(Theme theme) {
        if (theme.getColor() != null) { // 字体颜色
            quoteText.setTextColor(Color.parseColor("#" + theme.getColor()));
        }
        if (theme.getLeftAligned() != 0) { // 文字是否居左
            quoteText.setGravity(Gravity.LEFT);
        }
        if (theme.getShadowColor() != null) { // 阴影颜色
            // The shadow radius scales with the text size, so 48px text gives a radius of 8.
            float r = quoteText.getTextSize() / 6.0f;
            quoteText.setShadowLayer(r, 0.0f, 0.0f, Color.parseColor("#" + theme.getShadowColor()));
        } else {
            quoteText.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.transparent);
        }
        // The font name becomes an asset file name: "serif" loads "serif.ttf" from the app assets.
        // getActivity is used here, so the fragment must be attached.
        String font = theme.getFont();
        quoteText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), font + ".ttf"));
    }
}
