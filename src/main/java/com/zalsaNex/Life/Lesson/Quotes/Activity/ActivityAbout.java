/*
 * Shows the app's About screen: it sets the title, shows the installed version name and hides the
 * drawer and menu parts of the shared header. The back row closes the screen, and the email, rate
 * and share rows each call a static MainActivity method. All wiring happens in initViews, which
 * onCreate calls right after the layout is set.
 */
package com.zalsaNex.Life.Lesson.Quotes.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsaNex.Life.Lesson.Quotes.R;

public class ActivityAbout extends AppCompatActivity {
    RelativeLayout backLayout, drawerControlLayout, menuGroundLayout;
    TextView titleText, versionText, shareAppText, emailText, rateText;

    void initViews() {
        titleText = findViewById(R.id.text_title);
        drawerControlLayout = findViewById(R.id.rlDrawerControl);
        backLayout = findViewById(R.id.rlBack);
        versionText = findViewById(R.id.tvVersion);
        menuGroundLayout = findViewById(R.id.menu_ground);
        shareAppText = findViewById(R.id.tvShareApp);
        emailText = findViewById(R.id.tvEmail);
        rateText = findViewById(R.id.tvRate);
        // The title view belongs to a shared header layout, so this screen sets its own title
        // text.
        titleText.setText(getResources().getString(R.string.about));
        try {
            // The version comes from the installed package info at runtime. If the lookup fails,
            // the trace is printed and the version view keeps whatever text the layout gave it.
            versionText.setText("Version: " + getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // These header parts are not used here, so they are removed from layout rather than merely
        // made invisible.
        menuGroundLayout.setVisibility(View.GONE);
        drawerControlLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.sendFeedback();
            }
        });
        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.openRatePage();
            }
        });
        shareAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.shareApp();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there would
        // otherwise return null and the first setText would throw.
        setContentView(R.layout.activity_about);
        initViews();

    }
}
