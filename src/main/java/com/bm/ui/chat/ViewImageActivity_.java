/*
 * Extends ViewImageActivity to fill its image path and original location from intent extras and to
 * bind its views. In onCreate, injectExtras_ registers this activity on its own notifier and reads
 * the extras before the parent's onCreate, so both fields are set by the time parent code runs.
 * Setting layout_act_viewimage then fires onViewChanged, which binds the progress bar and
 * SmoothImageView and calls setupViews. The intent builder writes the same two extra keys through
 * setData and setOrgImage, and a later setIntent reads them again.
 */
package com.bm.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bm.data.entity.ui.OriginalImageLocation;
import com.zenvemex.ui.components.SmoothImageView;
import com.example.zenvemex.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewImageActivity_
    extends ViewImageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by the builder setters and showBar; changing one side without the other
     * leaves the field unset.
     */
    public final static String EXTRA_DATA = "data";
    public final static String EXTRA_ORG_IMAGE = "org_image";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so imagePath and originalLocation are already
        // available to the parent's creation code.
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which needs the layout's two views to exist before setupViews.
        setContentView(R.layout.layout_act_viewimage);
    }

    private void injectExtras_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ViewImageActivity_.ViewImageIntentBuilder_ intent(Context context) {
        return new ViewImageActivity_.ViewImageIntentBuilder_(context);
    }

    public static ViewImageActivity_.ViewImageIntentBuilder_ intent(Fragment fragment) {
        return new ViewImageActivity_.ViewImageIntentBuilder_(fragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route the back key to onBackPressed, so it is
        // done here for the first press only; a repeat count above 0 from holding the key is
        // ignored. The event still goes on to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.view_image_progress));
        imageView = ((SmoothImageView) hasViews.findViewById(R.id.view_image));
        // setupViews runs only after both views are bound; an id missing from the layout would
        // leave its field null.
        setupViews();
    }

    private void showBar() {
        Bundle extras_ = this.getIntent().getExtras();
        // A key that is absent leaves its field at the previous value, so a new intent without
        // EXTRA_DATA passed to setIntent keeps the old image path.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_DATA)) {
                imagePath = extras_.getString(EXTRA_DATA);
            }
            if (extras_.containsKey(EXTRA_ORG_IMAGE)) {
                originalLocation = ((OriginalImageLocation) extras_.getSerializable(EXTRA_ORG_IMAGE));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Rereads the extras so the fields follow the new intent; the views are not set up again
        // here.
        showBar();
    }

    public static class ViewImageIntentBuilder_
        extends ActivityIntentBuilder<ViewImageActivity_.ViewImageIntentBuilder_>
    {

        private Fragment fragment_;

        public ViewImageIntentBuilder_(Context context) {
            super(context, ViewImageActivity_.class);
        }

        public ViewImageIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ViewImageActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Fragment first so it gets the result, then an Activity context with the last
            // options, else a plain start that drops requestCode.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        public ViewImageActivity_.ViewImageIntentBuilder_ setData(String data) {
            // Stores the path under EXTRA_DATA, which showBar reads into imagePath.
            return super.extra(EXTRA_DATA, data);
        }

        public ViewImageActivity_.ViewImageIntentBuilder_ setOrgImage(OriginalImageLocation orgImage) {
            return super.extra(EXTRA_ORG_IMAGE, orgImage);
        }

    }

}
