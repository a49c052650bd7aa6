/*
 * Runs the real start path through AppRunner.launchMain and dumps what the main screen shows: the
 * title, each category name, and a PNG of the drawn window.
 */
package com.zalsaNex.Life.Lesson.Quotes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaNex.Life.Lesson.Quotes.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (README: the start command), prints the main screen's texts
 * and writes target/main-screen.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = AppRunner.launchMain();
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.text_title)).getText());
        RecyclerView categories = main.findViewById(R.id.rvCategory);
        // Only rows the RecyclerView has laid out are children, so the 360x800dp qualifier bounds
        // how many names print.
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView name = categories.getChildAt(i).findViewById(R.id.tvCategory);
            System.out.println("Category: " + name.getText());
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        // FileOutputStream throws if the target directory does not exist; try-with-resources
        // closes the stream even when compress fails, and PNG ignores the quality 100.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
