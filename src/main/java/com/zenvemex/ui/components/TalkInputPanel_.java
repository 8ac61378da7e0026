/*
 * A TalkInputPanel subclass that builds its own contents. The constructors register this object
 * with a private OnViewChangedNotifier and fetch the InputMethodManager. The first onFinishInflate
 * inflates the layout and fires the notifier, which calls onViewChanged to bind the views and run
 * initViews. The view fields stay null until then, so code that uses them must run after
 * onFinishInflate.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * On the first onFinishInflate, inflates component_talk_panel into itself, binds the fields and
 * calls initViews. setCaption runs on the UI thread.
 */
public final class TalkInputPanel_ extends TalkInputPanel implements OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice, since build() calls onFinishInflate itself.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper so setCaption can be called from any thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public TalkInputPanel_(Context context) {
        super(context);
        init_();
    }

    public TalkInputPanel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TalkInputPanel build(Context context) {
        TalkInputPanel_ instance = new TalkInputPanel_(context);
        // Instances made in code never pass through the XML inflater, so onFinishInflate is called
        // here to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    public static TalkInputPanel build(Context context, AttributeSet attrs) {
        TalkInputPanel_ instance = new TalkInputPanel_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // Inflates the layout and attaches it as children of this view.
            inflate(getContext(), R.layout.component_talk_panel, this);
            // View.findViewById is final, so the notifier gets a HasViews that delegates to it.
            viewNotifier.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return TalkInputPanel_.this.findViewById(id);
                }
            });
        }
        // The parent's onFinishInflate runs on every call, after the views are bound on the first.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the current global notifier. Making viewNotifier current lets
        // registerOnViewChangedListener add this object to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Puts the previous global notifier back, so views built later are not registered with
        // this panel's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned from the inflated layout by id before initViews runs, so
        // initViews can use them.
        addFileCheckBox = ((ResizeableCheckBox) hasViews.findViewById(R.id.add_file));
        inputEditText = ((EditText) hasViews.findViewById(R.id.input));
        modeChangeButton = ((CheckableButton) hasViews.findViewById(R.id.modechange));
        sendButton = ((Button) hasViews.findViewById(R.id.send));
        toolContainer = ((RelativeLayout) hasViews.findViewById(R.id.toolContainer));
        emojiButton = ((Button) hasViews.findViewById(R.id.input_emoji));
        inputContainer = hasViews.findViewById(R.id.container_input);
        initViews();
    }

    @Override
    public void setCaption(final String caption) {
        // DeferredTextRunnable is posted to the main thread, so the caption is applied after the
        // caller returns.
        handler_.post(new DeferredTextRunnable(this, caption));
    }

}
