package com.zalsaNex.Life.Lesson.Quotes;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaNex.Life.Lesson.Quotes.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest {

    @Test
    public void splashOpensMainScreenListingTheBundledCategories() throws Exception {
        MainActivity main = AppRunner.launchMain();

        RecyclerView list = main.findViewById(R.id.rvCategory);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCategory)).getText().toString());
        }
        assertEquals(Arrays.asList("Courage", "Friendship", "Patience", "Proverbs", "Work"), names);
    }
}
