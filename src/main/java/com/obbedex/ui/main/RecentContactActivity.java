/*
 * Shows the user's recent chat contacts in a list and hides the empty-list picture when there are
 * any. initView sets up the adapter and listeners, registers for events and does the first load. A
 * ContactChangedEvent, a CommunicationResumeEvent or a new TalkMessage each reload the list.
 * loadRecentContacts runs off the UI thread, drops entries whose contact no longer exists locally,
 * and passes the rest to updateAdapter. updateAdapter, showEmptyTips and hideEmptyTips run on the
 * UI thread. Tapping a row opens a chat with that contact.
 */
package com.obbedex.ui.main;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.adapter.RecentContactAdapter;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.RecentContact;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.event.CommunicationResumeEvent;
import com.bm.data.entity.event.ContactChangedEvent;
import com.bm.ui.BaseActivity;
import com.bm.ui.chat.NewFriendAcitivity_;
import com.bm.ui.chat.TalkActivity_;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_fragment_communication)
public class RecentContactActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{

    protected static final String TAG = "RecentContactActivity";

    public static boolean needRefresh;

    @ViewById(R.id.empty_tips)
    protected ImageView emptyTipsView;

    @ViewById(R.id.chat_list)
    protected ListView chatListView;

    @ViewById
    protected View newFriendEntry;

    private RecentContactAdapter adapter;

    private String userId;

    public RecentContactActivity()
    {
    }

    @AfterViews
    protected void initView()
    {
    	System.out.println("RecentContactActivity------------------init");
        // header comes from the base class, and this screen hides it.
        header.setVisibility(View.GONE);
        // Read once here, and every later load uses this value.
        userId = getApp().getStoredValue();
        adapter = new RecentContactAdapter(this);
        chatListView.setAdapter(adapter);
        chatListView.setOnItemClickListener(this);
        newFriendEntry.setOnClickListener(this);
        // Registered here and unregistered in onDestroy. Between the two, the onEventMainThread
        // methods receive posted events.
        Util.registerEventBus(this);
        // Because loadRecentContacts is a background method, this call returns at once and the
        // list fills in later.
        loadRecentContacts();
        System.out.println("RecentContactActivity------------------init-end");
    }
    
    //--------------------------------------------------
    //	override methods
    //--------------------------------------------------
    @Override
    protected void onResume()
    {
        super.onResume();
        System.out.println("RecentContactActivity------------------onResume-end");
    }
    
	@Override
    protected void onDestroy()
    {
		Logger.logWithLevel(TAG, "RecentContactActivity------------------onDestroy", Log.DEBUG);
        Util.unregisterEventBus(this);
        super.onDestroy();
    }
    
    //--------------------------------------------------
    //	Event
    //--------------------------------------------------
    public void onEventMainThread(ContactChangedEvent event)
    {
		// Each of the three handlers reloads the whole list and ignores the event's content.
		Logger.logWithLevel(TAG, "联系人数据发生变化,刷新最近联系人----------", Log.DEBUG);
        loadRecentContacts();
    }
    
    public void onEventMainThread(CommunicationResumeEvent event)
    {
		Logger.logWithLevel(TAG, "接收到父容器OnResume事件,刷新最近联系人列表---------", Log.DEBUG);
        loadRecentContacts();
    }
    
    /**
     * 接收到POST事件,刷新最近聊天对象
     *
     * @param message
     */
    public void onEventMainThread(TalkMessage message)
    {
		Logger.logWithLevel(TAG, "有新的消息，刷新最近联系人数据发生变化----------", Log.DEBUG);
        loadRecentContacts();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        // Clicks from newFriendEntry reach this switch, but only a view whose id is
        // vRelationshipMsg opens the new-friend screen.
        case R.id.vRelationshipMsg:
            startPage(NewFriendAcitivity_.class);
            break;
        }
    }

    /**
     * 加载所有最近联系
     */
    @Background
    protected void loadRecentContacts()
    {
        // Runs on a background thread, so these dataManager lookups do not block the UI thread.
        List<RecentContact> items = dataManager.getRecentContacts(userId);
        // Whether the empty tip shows is decided from the list as loaded, before
        // removeInvalidContacts filters it. If every entry is then removed, the list is empty and
        // the tip stays hidden.
        if (Util.isCollectionEmpty(items)) {
            showEmptyTips();
        } else {
            hideEmptyTips();
        }

        // 来判断是否删除过本地保存的联系人的数据
        removeInvalidContacts(items);
        // items may be null here; updateAdapter turns null into an empty list.
        updateAdapter(items);
    }

	//--------------------------------------------------
	//	功能函数
	//--------------------------------------------------

    /**
     * 来判断是否删除过本地保存的联系人的数据
     *
     * @param items
     */
    private void removeInvalidContacts(List<RecentContact> items)
    {
        // A null or empty list is left as it is.
        if (!Util.isCollectionEmpty(items)) {
            Iterator<RecentContact> it = items.iterator();
            while (it.hasNext()) {
                RecentContact item = it.next();
                // Entries are removed in place through the iterator, so the caller's list shrinks,
                // and the list must support remove. For example, three entries where one cid has
                // no ContactInfo leave two for the adapter.
                ContactInfo contact = dataManager.getContactByJid(item.cid);
                if (contact == null) {
                    it.remove();
                }
            }
        }
    }

    @UiThread
    protected void updateAdapter(List<RecentContact> items)
    {
        // The adapter is never given null.
        if (items == null) {
            items = new ArrayList<RecentContact>();
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    protected void showEmptyTips()
    {
        emptyTipsView.setVisibility(View.VISIBLE);
    }

    @UiThread
    protected void hideEmptyTips()
    {
        emptyTipsView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes the adapter's current items.
        RecentContact contact = (RecentContact) adapter.getItem(position);
        // The contact is looked up again by cid, because it may have been deleted since the last
        // load.
        ContactInfo info = dataManager.getContactByJid(contact.getCid());
        if (info == null) {
        	// If the contact is missing, the method logs, shows a toast and opens nothing.
        	Logger.verbose("unblivable err");
            Util.showToast(this, "数据获取错误");
            return;
        }
        
        Intent talkIntent = new Intent(RecentContactActivity.this, TalkActivity_.class);
        // The whole ContactInfo is passed to TalkActivity_ under the "contact" key.
        talkIntent.putExtra("contact", info);
        startActivity(talkIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // For the back key, super is not called and false is returned, so this activity's default
        // back handling is skipped. Other keys go to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 最近联系人主页面不响应后退事件
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
