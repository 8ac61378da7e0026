/*
 * A TitleContentBox subclass that fills itself in. Construction registers it with its own
 * OnViewChangedNotifier and fetches a LayoutInflater. The first onFinishInflate inflates the inner
 * layout, then calls onViewChanged to bind the title and content texts and apply the attributes.
 * Both texts are null until then.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * On the first onFinishInflate, inflates components_ttcb_inner into itself, binds the two texts
 * and applies the attributes read by the constructor.
 */
public final class TitleContentBox_ extends TitleContentBox implements OnViewChangedListener {

    /**
     * Makes later onFinishInflate calls skip inflation, so the inner layout is added only once.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public TitleContentBox_(Context context) {
        super(context);
        init_();
    }

    public TitleContentBox_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TitleContentBox build(Context context) {
        TitleContentBox_ instance = new TitleContentBox_(context);
        // Instances made in code never pass through the XML inflater, so inflation and binding
        // start here.
        instance.onFinishInflate();
        return instance;
    }

    public static TitleContentBox build(Context context, AttributeSet attrs) {
        TitleContentBox_ instance = new TitleContentBox_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.components_ttcb_inner, this);
            // View.findViewById is final, so the notifier gets a HasViews that delegates to it.
            viewNotifier.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return TitleContentBox_.this.findViewById(id);
                }
            });
        }
        // TitleContentBox's onFinishInflate runs on every call, after binding on the first.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is made current only while this object registers and the inflater is
        // fetched; then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        contentView = ((TextView) hasViews.findViewById(R.id.content));
        // Runs only after both texts are bound, since it writes to them.
        applyAttributes();
    }

}
