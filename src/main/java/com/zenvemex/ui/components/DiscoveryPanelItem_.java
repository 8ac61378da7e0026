/*
 * Extends DiscoveryPanelItem to fill itself from a layout and bind three child views. Constructors
 * register with this view's notifier. On the first onFinishInflate, reached through inflation or
 * build, the view inflates panel_item_discovery into itself and fires the notifier. onViewChanged
 * then assigns imageView, titleView and descView and calls applyContent, and the parent's
 * onFinishInflate runs last.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoveryPanelItem_ extends DiscoveryPanelItem implements OnViewChangedListener
{
  private boolean initialized = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public DiscoveryPanelItem_(Context context) {
    super(context);
    registerListener();
  }

  public DiscoveryPanelItem_(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerListener();
  }

  public static DiscoveryPanelItem build(Context context) {
    DiscoveryPanelItem_ instance;
    instance = new DiscoveryPanelItem_(context);
    // Views created in code are not inflated, so build calls onFinishInflate to load the layout
    // and bind the fields.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps the layout from being inflated a second time if onFinishInflate is called
    // again.
    if (!initialized) {
      initialized = true;
      // Using this view as the root attaches the children directly, so the lookups in
      // onViewChanged find them.
      inflate(getContext(), R.layout.panel_item_discovery, this);
      // View.findViewById is final, so the notifier gets a HasViews that delegates to it.
      viewNotifier.notifyViewChanged(new HasViews() {
        @Override
        public View findViewById(int id) {
          return DiscoveryPanelItem_.this.findViewById(id);
        }
      });
    }
    super.onFinishInflate();
  }

  private void registerListener() {
    // Swapping the notifier in directs the registration to viewNotifier; the previous one is
    // restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static DiscoveryPanelItem build(Context context, AttributeSet attrs) {
    DiscoveryPanelItem_ instance;
    instance = new DiscoveryPanelItem_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    imageView = ((ImageView) hasViews.findViewById(R.id.image));
    titleView = ((TextView) hasViews.findViewById(R.id.title));
    descView = ((TextView) hasViews.findViewById(R.id.desc));
    {
      // applyContent runs only after all three fields are assigned.
      this.applyContent();
    }
  }

}
