/*
 * Shrinks the activity's content view to the part of the window the soft keyboard leaves visible,
 * and gives back the full height when the keyboard goes away. The constructor attaches a global
 * layout listener to the first child of android.R.id.content. Each layout pass cancels and reposts
 * resizeRunnable, so a burst of layout events ends in a single resize on the handler.
 * possiblyResizeChildOfContent compares the height from computeUsableHeight with the last one it
 * saw and rewrites the layout params only when it has changed. assistActivity keeps no reference;
 * the registered listener is what holds the instance.
 */
package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout with a nonzero visible height always takes the resize
     * branch.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity mActivity;
    /**
     * new Handler() binds to the looper of the thread that builds this object, so assistActivity
     * has to be called on a thread with a Looper, normally the UI thread.
     */
    Handler mHandler = new Handler();
    Runnable resizeRunnable = new Runnable(){

        @Override
        public void run() {
            possiblyResizeChildOfContent();
        }

    };

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        mActivity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removing before posting keeps at most one resize pending, however many layout
                // passes happen in a row.
                mHandler.removeCallbacks(resizeRunnable);
                mHandler.post(resizeRunnable);
            }
        });
        // The params come from a child of a FrameLayout, which is why the cast holds; later height
        // changes write straight into this same object.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    final void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A difference above a quarter of the root height counts as keyboard shown: with root
            // 1920 and usable 1000 the difference is 920 > 480, so the height becomes 1000; with
            // usable 1850 the difference is 70, so the height goes back to 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible 
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Stored after the layout request, so the next frame with the same visible height
            // changes nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        if (Build.VERSION.SDK_INT >= 19) {
            // with a translucent status bar the visible frame excludes the status bar
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            // Keeps only the translucent-status bit of the window flags, so the test below holds
            // exactly when that bit is set.
            int marginLP = params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (marginLP == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                int statusBarHeight = getStatusBarHeight();
                // Adding the bar height back gives a height measured from the top of the screen,
                // where content is drawn under a translucent bar.
                return (r.bottom - r.top) + statusBarHeight;
            } else {
                return (r.bottom - r.top);
            }
        } else {
            return (r.bottom - r.top);
        }

    }

    /**
     * Reads the status_bar_height dimen from the platform's internal resource class by reflection;
     * if any step throws, it prints the trace and returns 0, and the caller then adds nothing.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // 反射 获取 getStatusBarHeight
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            Field status_bar_height = aClass.getField("status_bar_height");
            Object o1 = status_bar_height.get(o);
            int H = Integer.parseInt(o1.toString());
            statusBarHeight = mActivity.getResources().getDimensionPixelSize(H);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return statusBarHeight;


    }
}
