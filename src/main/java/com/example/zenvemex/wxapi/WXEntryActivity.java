/*
 * Takes all behaviour from WXCallbackActivity and adds none of its own.
 */
package com.example.zenvemex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
