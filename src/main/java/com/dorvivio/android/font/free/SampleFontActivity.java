/*
 * Shows one font's preview: once the views are bound it titles the toolbar with the font name and
 * loads the typeface from the assets of the package named in the font key.
 */
package com.dorvivio.android.font.free;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Previews one font: its name in the toolbar, the sample text set in it.
 */
@EActivity(R.layout.activity_sample_font)
public class SampleFontActivity extends AppCompatActivity {

    /** The "package~!~file" key built by the font list. */
    @Extra
    protected String font;

    @Extra
    protected String fontName;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected TextView sample;

    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(fontName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // For example, "pkg~!~A.ttf" gives package pkg and asset fonts/A.ttf inside it. An
            // unknown package, a key without the separator or a null key is printed, and sample
            // keeps its default typeface.
            String[] list = font.split("~!~");
            AssetManager assetManager = getPackageManager().getResourcesForApplication(list[0]).getAssets();
            sample.setTypeface(Typeface.createFromAsset(assetManager, "fonts/" + list[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back, finishing this screen.
        onBackPressed();
        return true;
    }
}
