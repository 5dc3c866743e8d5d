/*
 * Binds the font list screen and moves its work between threads. onCreate registers this activity
 * for view changes, so setting the content view binds recyclerView and toolbar and then calls
 * setupViews with both set. Menu items the superclass leaves go to actionMaker, actionSurvey or
 * actionPrivacy. gatherFonts runs on a background thread and refreshList back on the main thread.
 */
package com.dorvivio.android.font.free;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

/**
 * Generated subclass, written by hand. The manifest launches this class: it sets the content
 * view, binds the views before setupViews, and routes the menu, the background work and the UI
 * updates.
 */
public final class SampleActivity_ extends SampleActivity
implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in around init_ and super.onCreate so the listener lands on this
    // activity's own notifier; the previous one is restored before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_sample);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every call fires onViewChanged, so setting a layout again rebinds the fields and reruns
    // setupViews.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (super.onOptionsItemSelected(item)) {
      return true;
    }
    int itemId_ = item.getItemId();
    if (itemId_ == R.id.action_maker) {
      actionMaker();
      return true;
    }
    if (itemId_ == R.id.action_survey) {
      actionSurvey();
      return true;
    }
    if (itemId_ == R.id.action_privacy) {
      actionPrivacy();
      return true;
    }
    // Unknown ids return false so the platform keeps routing the item.
    return false;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
    this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
    setupViews();
  }

  @Override
  protected void refreshList(final List<SampleFontItem> fontlist) {
    // Called from the background scan, this hands the update to the main thread; tests idle the
    // main looper to let it run.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SampleActivity_.super.refreshList(fontlist);
      }
    }, 0L);
  }

  @Override
  protected void gatherFonts() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          SampleActivity_.super.gatherFonts();
        } catch (final Throwable e) {
          // Errors in the scan go to the default uncaught handler rather than ending silently in
          // the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
