/*
 * Adds an intent builder for the survey screen; the lifecycle stays with SurveyActivity, which
 * loads the page itself in onCreate.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Generated subclass, written by hand: the manifest and the intent builder start this class.
 */
public final class SurveyActivity_ extends SurveyActivity {

  public static SurveyActivity_.IntentBuilder_ intent(Context context) {
    return new SurveyActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SurveyActivity_.IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, SurveyActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The builder's context is cast to Activity, so only an Activity can start this for a
      // result; lastOptions passes any options bundle set on the builder.
      ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      return new PostActivityStarter(context);
    }
  }
}
