/*
 * Shows the survey layout and loads the fixed survey page into its web view.
 */
package com.dorvivio.android.font.free;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import org.androidannotations.annotations.EActivity;

/**
 * Shows the survey page.
 */
@EActivity
public class SurveyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so the web view lookup finds it.
        setContentView(R.layout.activity_survey);
        ((WebView) findViewById(R.id.webView)).loadUrl("https://policy.example/Survey.html");
    }
}
