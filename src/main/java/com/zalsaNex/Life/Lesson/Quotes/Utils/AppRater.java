/*
 * Runs a short chain of dialogs that asks the user to rate the app or send feedback. Constructing
 * an AppRater sets packageSuffix and shows the first dialog at once, so it needs a live activity
 * on the UI thread. A positive answer to the first question leads to the rate dialog and then to
 * the store listing. A negative answer leads to the feedback dialog and then to an email chooser.
 * Both "not now" buttons have empty listeners, so tapping one only dismisses its dialog and ends
 * the chain.
 */
package com.zalsaNex.Life.Lesson.Quotes.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import app.theme.util.RateEvents;

import com.zalsaNex.Life.Lesson.Quotes.R;

public class AppRater {
    private Context appContext = null;
    private Activity activity = null;
    private String packageSuffix;
    /**
     * Keeps the activity for launching intents and building dialogs, and its application context
     * for reading strings. initialize runs last because the dialog it shows needs both fields.
     */
    public AppRater(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.initialize();
    }
    /**
     * Turns a Unicode code point into a String. A code point above 0xFFFF, such as 0x1f60d,
     * becomes a surrogate pair, so the result has length 2.
     */
    public String emojiFromCodePoint(int unicode) {
        return new String(Character.toChars(unicode));
    }
    public void openPlayStore() {
        try {
            // The rate event is recorded before any launch, so it fires once per tap even when the
            // store app is missing and the web fallback below is used.
            RateEvents.onRateAccepted();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example." + packageSuffix)));
        } catch (ActivityNotFoundException anfe) {
            // Reached when no activity handles the market scheme; the same package id is then
            // opened as a web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example." + packageSuffix)));
        }
    }
    public void initialize() {
        // Set before the first dialog appears, so the suffix is in place before any button can
        // reach openPlayStore.
        this.packageSuffix = "Life.Lesson.Quotes";
        this.showEnjoyPrompt();
    }
    public void sendFeedbackEmail() {
        // Uri.encode percent-encodes the subject, so the spaces, the colon and the parentheses
        // around the app name survive inside the mailto query string.
        String uriText = "mailto:feedback@mail.example" + "?subject=" + Uri.encode("Feedback for: " + this.appContext.getString(R.string.app_name) + " (Android app)");
        // ACTION_SENDTO with mailto data is handled by apps that send email, so the chooser lists
        // those.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(uriText));
        activity.startActivity(Intent.createChooser(emailIntent, "Send email"));
    }
    public void showFeedbackPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.MyAlertDialogStyle);
        builder
                .setMessage(this.appContext.getString(R.string.improve_title))
                .setPositiveButton(this.appContext.getString(R.string.email), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendFeedbackEmail();
                    }
                })
                .setNegativeButton(this.appContext.getString(R.string.not_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
        AlertDialog alert = builder.create();
        // Buttons exist only after show() has built the dialog, so the black text color is applied
        // after this call; before it, getButton would return null.
        alert.show();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }
    public void showRatePrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.MyAlertDialogStyle);
        builder
                .setMessage(this.appContext.getString(R.string.rate_title_1) + " " + this.emojiFromCodePoint( 0x1f60d) + " " + this.appContext.getString(R.string.rate_title_2))
                .setPositiveButton(this.appContext.getString(R.string.of_course), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStore();
                    }
                })
                .setNegativeButton(this.appContext.getString(R.string.not_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }
    public void showEnjoyPrompt() {
        String yesLoveIt = this.appContext.getString(R.string.yes_love_it) + " " + this.emojiFromCodePoint( 0x1f60a);
        String ohWell = this.appContext.getString(R.string.its_ok) + this.emojiFromCodePoint( 0x1f605);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setMessage(this.appContext.getString(R.string.enjoying_title) + " " + this.appContext.getString(R.string.app_name) + "? ")
                .setPositiveButton(yesLoveIt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showRatePrompt();
                    }
                })
                .setNegativeButton(ohWell, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFeedbackPrompt();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }
}
