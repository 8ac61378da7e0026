/*
 * Chat list adapter that also loads a rounded avatar into each row's talk_item_icon view, taking
 * the local or the remote URL according to the row's view type. fromChatMsgAdapter builds an
 * instance from an existing ChatMsgAdapter by reflectively reading the parent's private fields, so
 * CustomListView can swap one adapter for the other. Both URLs start null and are supplied later
 * through the two setters. While a URL is null or empty, getView loads nothing and the row keeps
 * whatever the parent bound.
 */
package com.belralio.mechatlibrary.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.belralio.mechatlibrary.adapter.ChatMsgAdapter;
import com.belralio.mechatlibrary.bean.MCMessage;
import com.belralio.mechatlibrary.dao.MCMessageDBManager;
import com.belralio.mechatlibrary.utils.MResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.belralio.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Field;
import java.util.List;

public class CustomChatMsgAdapter extends ChatMsgAdapter{

    private static final String FIELD_CONTEXT = "context";
    private static final String FIELD_MCMESSAGELIST = "mcMessageList";
    private static final String FIELD_DBMANAGER = "mcMessageDBManager";
    private static final String FIELD_LISTVIEW = "listView";

    private Context mContext;
    private String urlRemote = null;
    private String urlLocal = null;
    /**
     * The same list reference that is handed to the parent; getView indexes it by position, so it
     * has to stay the list the parent displays.
     */
    private List<MCMessage> messages;

    public CustomChatMsgAdapter (Context context, List<MCMessage> list, ListView lv, MCMessageDBManager dbm)
    {
        super(context, list, lv, dbm);
        this.messages = list;
        this.mContext = context;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The view id is looked up by name at runtime; ivIcon is null when the row layout has no
        // such view, and the image step is then skipped.
        ImageView ivIcon = (ImageView) view.findViewById(MResource.getIdByName(mContext,"id","talk_item_icon"));
        
		String url = getUrl(messages.get(position), position);
        if(ivIcon != null && !TextUtils.isEmpty(url))
        {
        	// RoundedBitmapDisplayer takes a corner radius in pixels; with 360, square icons up to
        	// 720 px across come out as circles.
        	DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(360))
					.cacheOnDisk(true).build();
			
			ImageLoader.getInstance().displayImage(url, ivIcon, options);
        }
        
        return view;
    }

    private String getUrl(MCMessage mcMessage, int position)
    {
    	// View type 0 maps to the local URL and 1 to the remote one; any other type gives null, so
    	// getView loads no image.
    	int type = this.getItemViewType(position);
    	    	
        String url = null;
        switch (type)
        {
        	case 0:
        		url = this.urlLocal;
        		break;
        	case 1:
        		url = this.urlRemote;
        	break;
        }
    	
        return url;
    }

    public void setHeadUrlRemote(String url)
    {
    	this.urlRemote = url;
    }
    
    public void setHeadUrlLocal(String url)
    {
    	this.urlLocal = url;
    }

    /**
     * Copies context, message list, list view and database manager from the given adapter by field
     * name. A field that is missing or can't be read leaves its local null, and that null is
     * passed to the constructor unchanged. The new adapter reuses the source's list object.
     */
    public static CustomChatMsgAdapter fromChatMsgAdapter(ChatMsgAdapter cmg)
    {
    	Context context = null;
        List<MCMessage> list = null;
        MCMessageDBManager mcMessageDBManager = null;
        ListView listView = null;

        // getDeclaredFields returns only fields declared on ChatMsgAdapter itself, not on its
        // superclasses.
        Field[] fs = ChatMsgAdapter.class.getDeclaredFields();
        
        for(Field f: fs)
        {
        	String name = f.getName();
            if (FIELD_CONTEXT.equals(name)) {
                context = (Context) getValue(f, cmg);
            } else if(FIELD_MCMESSAGELIST.equals(name))
            {
                list = (List<MCMessage>) getValue(f, cmg);
            } else if(FIELD_LISTVIEW.equals(name))
            {
                listView = (ListView) getValue(f, cmg);
            } else if(FIELD_DBMANAGER.equals(name))
            {
                mcMessageDBManager = (MCMessageDBManager) getValue(f, cmg);
            }
        }
    	
    	return new CustomChatMsgAdapter(context, list, listView, mcMessageDBManager);
    }
    
    /**
     * Opens access to the field before reading it; a failed read prints the trace and returns
     * null. setAccessible stays in effect on the Field object afterwards.
     */
    private static Object getValue(Field f, Object context)
    {
        Object value = null;
    	if(!f.isAccessible())
    	{
    		f.setAccessible(true);
    	}
    	
    	try {
			value = f.get(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return value;
    }
}
