/*
 * ListView that intercepts setAdapter: a ChatMsgAdapter is rebuilt as a CustomChatMsgAdapter,
 * reported to the registered listener and installed in its place, while other adapters pass
 * through unchanged.
 */
package com.belralio.mechatlibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belralio.mechatlibrary.adapter.ChatMsgAdapter;

public class CustomListView extends ListView {

    private OnAdapterChangedListener onAdapterChangedListener;


    public CustomListView(Context context)
    {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The listener is called before super.setAdapter, so it can prepare the new adapter before the
     * list first draws rows.
     */
    public void setAdapter(ListAdapter adapter)
    {
        ListAdapter ca = null;
        // A CustomChatMsgAdapter is itself a ChatMsgAdapter, so passing one in builds a fresh copy
        // as well.
        if(adapter instanceof ChatMsgAdapter)
        {
            ca = CustomChatMsgAdapter.fromChatMsgAdapter((ChatMsgAdapter) adapter);
            onAdapterChanged((CustomChatMsgAdapter) ca);
        }else
        {
            ca = adapter;
        }
        super.setAdapter(ca);
    }

    private void onAdapterChanged(CustomChatMsgAdapter ca)
    {
        if(this.onAdapterChangedListener != null)
        {
            this.onAdapterChangedListener.onAdapterChanged(ca);
        }
    }

    public void setOnAdapterChangedListener(OnAdapterChangedListener onAdapterChangedListener) {
        this.onAdapterChangedListener = onAdapterChangedListener;
    }

    /**
     * Package-private; CustomConversationActivity implements it to receive each replacement
     * adapter.
     */
    interface OnAdapterChangedListener
    {
       void onAdapterChanged(CustomChatMsgAdapter adapter);
    }
}
