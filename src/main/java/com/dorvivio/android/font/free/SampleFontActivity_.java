/*
 * Starts the preview screen with its two extras and fills the fields before setupViews needs them.
 * init_ copies the extras into font and fontName, super.onCreate runs, and then setting the
 * content view binds toolbar and sample and calls setupViews. The builder writes the same keys
 * that init_ reads.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass, written by hand. The intent builder starts this class: it takes the extras
 * from the intent, sets the content view and binds the views before setupViews.
 */
public final class SampleFontActivity_ extends SampleFontActivity
implements HasViews, OnViewChangedListener {

  /**
   * Keys shared by the builder's setters and init_; renaming one side alone leaves the fields
   * null.
   */
  public static final String FONT_EXTRA = "font";
  public static final String FONT_NAME_EXTRA = "fontName";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The listener registration in init_ goes to this activity's notifier while it is swapped in;
    // the prior notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_sample_font);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // With no extras at all both fields stay null, so the title is blank and the font load fails
    // inside setupViews' catch.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      font = extras_.getString(FONT_EXTRA);
      fontName = extras_.getString(FONT_NAME_EXTRA);
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires onViewChanged, which binds both views and then calls setupViews.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
    this.sample = hasViews.internalFindViewById(R.id.sample);
    setupViews();
  }

  public static SampleFontActivity_.IntentBuilder_ intent(Context context) {
    return new SampleFontActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SampleFontActivity_.IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, SampleFontActivity_.class);
    }

    public SampleFontActivity_.IntentBuilder_ font(String font) {
      return super.extra(FONT_EXTRA, font);
    }

    public SampleFontActivity_.IntentBuilder_ fontName(String fontName) {
      return super.extra(FONT_NAME_EXTRA, fontName);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The context is cast to Activity, so starting for a result needs an Activity context.
      ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      return new PostActivityStarter(context);
    }
  }
}
