/*
 * Runs as a screen with no layout of its own that opens a rating dialog as soon as it is created.
 * Pressing OK with five stars opens this app's store page. One to four stars shows a thank-you
 * toast. Both ratings store dont_show_again=true in the APP_PREFS preferences and finish. OK with
 * zero stars shows a hint and opens the dialog again. Cancel finishes without storing anything, so
 * SampleActivity will start this screen again on a later back press.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class RateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showRateDialog();

    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Back and outside touches cannot close the dialog, so every exit goes through one of the
        // two buttons.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.rate_title,
                getString(R.string.app_name)));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_rate, null);

        final RatingBar ratingBar = (RatingBar) view
                .findViewById(R.id.ratingBar);

        builder.setView(view);
        builder.setNegativeButton(R.string.rate_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves the flag unset, so the prompt comes back the next time the user
                        // presses back in SampleActivity.
                        finish();
                    }
                });

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A rating of 0 means no star was picked. That case falls to the else
                        // branch and shows a fresh dialog.
                        if (ratingBar.getRating() > 0) {
                            // An exact comparison, so only a full five stars opens the store. A
                            // rating such as 4.5 takes the thank-you branch.
                            if (ratingBar.getRating() == 5.0f) {
                                try {
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(String
                                                    .format("market://details?id=%s",
                                                            getPackageName())));
                                    // Starts the store listing as its own task, because this
                                    // screen finishes right after.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // When no app can open the market URI or the start fails, only
                                    // an error toast shows, and the flag below is still saved.
                                    showShortToast(R.string.main_error);
                                }
                            } else {
                                showShortToast(R.string.rate_toast_stars_thanks);
                                finish();
                            }
                            // This is the same file and key that SampleActivity.onBackPressed
                            // reads to decide whether to start this screen.
                            SharedPreferences prefs = getSharedPreferences(
                                    "APP_PREFS",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("dont_show_again",
                                    true);
                            editor.apply();
                            finish();
                        } else {
                            showShortToast(R.string.rate_toast_stars);
                            // Builds and shows a new dialog, since the button press has already
                            // closed the current one.
                            showRateDialog();
                        }
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @UiThread
    protected void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @UiThread
    protected void showLongToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }
}
