/*
 * Feedback screen built on the feedback library's ConversationActivity, with the app's
 * DefaultHeader set up on top: a title, a back button that closes the screen, and a hidden
 * function button. On API 19 and above it also turns on a translucent status bar.
 */
package com.bm.ui.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bm.util.Util;
import com.zenvemex.ui.components.DefaultHeader;
import com.example.zenvemex.R;
import com.belralio.mechatlibrary.ui.AndroidBug5497Workaround;
import com.umeng.fb.ConversationActivity;

/**
 * 问题反馈
 */
public class FeedbackActivity extends ConversationActivity implements View.OnClickListener {

    /**
     * 顶部Header
     */
    private DefaultHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must already have set a layout containing this id; otherwise header is
        // null and initHeader fails.
        header = (DefaultHeader) findViewById(R.id.umeng_fb_conversation_header);
        initHeader();
    }

    protected void initHeader() {
        header.setHeaderTitle(R.string.feedback);
        header.setBackOnClickLinstener(this);
        header.hideFuncButton();

        //系统版本不低于4.4时启用沉浸式状态栏。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Util.setTranslucentStatus(getWindow(), true);
            header.showHiddenView(this);
            // Applied only together with the translucent status bar, where the window content
            // otherwise does not resize for the soft keyboard.
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;

            default:
                break;
        }
    }
}
