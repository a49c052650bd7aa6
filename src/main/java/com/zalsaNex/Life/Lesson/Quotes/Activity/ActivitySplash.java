/*
 * Shows a full-screen splash with one of six gradient backgrounds, picked at random. After two
 * seconds it opens MainActivity and finishes itself. The delayed step is posted to a Handler on
 * the main thread, and GoToMainRunnable carries it out.
 */
package com.zalsaNex.Life.Lesson.Quotes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsaNex.Life.Lesson.Quotes.R;

import java.util.Random;

public class ActivitySplash extends AppCompatActivity
{
	RelativeLayout splashLayout = null;
	
	/**
	 * Maps any non-negative index onto the six gradients by remainder, so 7 gives 7 % 6 = 1, the
	 * second drawable. A negative index gives a negative remainder and cannot be used.
	 */
	public static int gradientForIndex(int index)
	{
		int[] gradients = new int[] {
				R.drawable.list_background_gradient1,
				R.drawable.list_background_gradient2,
				R.drawable.list_background_gradient3,
				R.drawable.list_background_gradient4,
				R.drawable.list_background_gradient5,
				R.drawable.list_background_gradient6
        };
		return gradients[index % gradients.length];
	}

	class GoToMainRunnable implements Runnable
	{
		@Override
		public void run()
		{
			Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
			startActivity(intent);
			// Finishing the splash takes it off the back stack, so pressing back in MainActivity
			// does not return here.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The fullscreen flag is added before super.onCreate and setContentView, so the window is
		// created without the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		splashLayout = findViewById(R.id.spalsh_mainlayout);
		// nextInt(6) yields 0 to 5, which always falls inside the six gradients without needing
		// the remainder.
		splashLayout.setBackgroundResource(gradientForIndex(0 + (new Random().nextInt(6))));
		// The runnable fires 2000 ms later on the main thread and is not cancelled if the splash
		// is left sooner.
		new Handler().postDelayed(new GoToMainRunnable(), 2000);
	}
}
