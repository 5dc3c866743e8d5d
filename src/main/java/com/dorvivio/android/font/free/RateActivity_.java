/*
 * Subclass of RateActivity that the app actually starts, as in SampleActivity's
 * RateActivity_.intent(this).start(). During onCreate it installs its own view-change notifier and
 * restores the previous one afterwards. It fires that notifier after every setContentView, and it
 * sends both toast helpers through UiThreadExecutor. Static intent() methods return an
 * IntentBuilder_ made from a Context, a framework Fragment or a support Fragment. That choice
 * later decides how startForResult launches the screen.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RateActivity_ extends RateActivity
implements HasViews {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is current only while init_ and super.onCreate run. Restoring the previous one
    // afterwards keeps nested setups from keeping this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked. If the found view is not a T, the caller gets a ClassCastException
    // where it assigns the result.
    return (T)findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies listeners after the content view has been replaced, so they see the new view tree.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Has nothing to do, because RateActivity declares no injected views, extras or beans.
   */
  private void init_(Bundle savedInstanceState) {
  }

  public static RateActivity_.IntentBuilder_ intent(Context context) {
    return new RateActivity_.IntentBuilder_(context);
  }

  public static RateActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new RateActivity_.IntentBuilder_(fragment);
  }

  public static RateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new RateActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  protected void showShortToast(final int resId) {
    // Runs the parent's toast on the main thread with no delay, so callers on any thread get a
    // toast tied to this activity.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RateActivity_.super.showShortToast(resId);
      }
    }, 0L);
  }

  @Override
  protected void showLongToast(final int resId) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RateActivity_.super.showLongToast(resId);
      }
    }, 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<RateActivity_.IntentBuilder_> {

    /**
     * At most one of these two fields is set, depending on which constructor built the builder.
     * Both stay null for the Context constructor.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, RateActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must be attached when
      // the builder is created.
      super(fragment.getActivity(), RateActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), RateActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence order is support Fragment, then framework Fragment, then an Activity context. A
      // plain Context falls back to startActivity, and requestCode is dropped because no result
      // can come back.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter wraps the same context the intent was built with.
      return new PostActivityStarter(context);
    }

  }

}
