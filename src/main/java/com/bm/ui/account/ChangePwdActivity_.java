/*
 * Subclass that wires ChangePwdActivity to the annotation runtime and opens the password change
 * layout. onCreate makes this instance's notifier current and registers the activity with it. It
 * then restores the previous notifier and sets the layout. That layout change notifies
 * onViewChanged, which binds the three password inputs and calls initViews. The nested builder
 * starts this screen from a Context or a support Fragment.
 */
package com.bm.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.zenvemex.ui.components.EditTextPlus;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePwdActivity_
    extends ChangePwdActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing first ensures the static registration below lands on this instance's notifier,
        // not on whichever was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the restore; its notification is what binds the fields and runs initViews.
        setContentView(R.layout.layout_act_changepwd);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content rebinds the three inputs and reruns
        // initViews.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static ChangePwdIntentBuilder builder(Context context) {
        return new ChangePwdIntentBuilder(context);
    }

    public static ChangePwdIntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new ChangePwdIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three inherited fields are assigned before initViews, which can rely on them.
        originalPwdEdit = ((EditTextPlus) hasViews.findViewById(R.id.modify_password_org));
        newPwdEdit = ((EditTextPlus) hasViews.findViewById(R.id.modify_password_new));
        confirmPwdEdit = ((EditTextPlus) hasViews.findViewById(R.id.modify_password_conform));
        initViews();
    }

    public static class ChangePwdIntentBuilder
        extends ActivityIntentBuilder<ChangePwdIntentBuilder>
    {

        private android.support.v4.app.Fragment fragment;

        public ChangePwdIntentBuilder(Context context) {
            super(context, ChangePwdActivity_.class);
        }

        public ChangePwdIntentBuilder(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so the
            // result can return to it.
            super(fragment.getActivity(), ChangePwdActivity_.class);
            this.fragment = fragment;
        }

        public void startForResult(int requestCode) {
            // A fragment starts the screen itself. An Activity context uses ActivityCompat with
            // the last options. Otherwise the screen starts with no result, and requestCode goes
            // unused.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
