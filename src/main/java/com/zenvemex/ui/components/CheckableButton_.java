/*
 * Extends CheckableButton so that onAfterViews runs once the button is ready. Each constructor
 * registers the button with this instance's notifier. onFinishInflate is reached either through
 * layout inflation or through the static build methods. On its first call it fires the notifier,
 * which calls onViewChanged and so onAfterViews, and then it runs the parent's onFinishInflate.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableButton_ extends CheckableButton implements OnViewChangedListener
{
  private boolean initialized = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public CheckableButton_(Context context) {
    super(context);
    registerListener();
  }

  public CheckableButton_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerListener();
  }

  public CheckableButton_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    registerListener();
  }

  public static CheckableButton build(Context context) {
    CheckableButton_ instance;
    instance = new CheckableButton_(context);
    // A button built in code is never inflated, so build calls onFinishInflate itself. Without
    // this, onAfterViews would not run.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag makes onAfterViews run only on the first onFinishInflate, even if the method is
    // called again.
    if (!initialized) {
      initialized = true;
      // View.findViewById is final, so the notifier gets a HasViews that delegates to it.
      viewNotifier.notifyViewChanged(new HasViews() {
        @Override
        public View findViewById(int id) {
          return CheckableButton_.this.findViewById(id);
        }
      });
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // Swapping the notifier in makes the registration land in viewNotifier. Restoring the previous
    // one afterwards leaves outer registrations untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static CheckableButton build(Context context, AttributeSet attrs) {
    CheckableButton_ instance;
    instance = new CheckableButton_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static CheckableButton build(Context context, AttributeSet attrs, int defStyle) {
    CheckableButton_ instance;
    instance = new CheckableButton_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.onAfterViews();
  }

}
