/*
 * Extends ConversationActivity by reaching into its private fields after the parent's onCreate. It
 * restyles the input box, clears the send button's touch listener, and registers with the
 * CustomListView so that any ChatMsgAdapter set later is replaced by a CustomChatMsgAdapter
 * carrying the avatar URLs. The avatar URLs and an optional image path come from intent extras;
 * the image is sent 500 ms later through the parent's private createAndSendImageMessage. On API 19
 * and above it makes the status bar translucent, pads the header by the bar's height and installs
 * AndroidBug5497Workaround.
 */
package com.belralio.mechatlibrary.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.belralio.mechatlibrary.adapter.ChatMsgAdapter;
import com.belralio.mechatlibrary.utils.MResource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomConversationActivity extends ConversationActivity implements CustomListView.OnAdapterChangedListener{
	
	private static final String FIELD_INPUTBOX = "inputEt";
    private static final String FIELD_SENDBUTTON = "voiceOrSendBtn";
	private static final String FIELD_ADAPTER = "chatMsgAdapter";
	private static final String FIELD_LISTVIEW = "listView";
	public static final String FLAG_URL_LOCAL = "url_local";
	public static final String FLAG_URL_REMOTE = "url_remote";
	public static final String FLAG_SENDIMAGE = "send_image";
    /**
     * Extra key holding the attachment path; it is read only when send_image is present and true.
     */
    public static final String FLAG_DATA_ATTACH = "_attach";



	private CustomListView list;
    private String urlLocal;
    private String urlRemote;

    private Button btnSend;
    private EditText inputBox;
    private ChatMsgAdapter adapter;

    /**
     * Handler on the thread that created the activity; it runs the delayed image send and
     * WatchRunnable.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first so the parent's fields already hold their views; the
        // fields are matched by name and only those declared on ConversationActivity are searched.
        Field[] fields = ConversationActivity.class.getDeclaredFields();
        for(Field f: fields)
        {
            String name = f.getName();
            if(FIELD_ADAPTER.equals(name))
            {
                // Kept so that onAdapterChanged can write a replacement adapter back into the
                // parent's field.
                adapterField = f;
                adapter =(ChatMsgAdapter) getValue(f, this);
            }else if(FIELD_LISTVIEW.equals(name))
            {
                // The cast requires the parent's list view to be a CustomListView. Only setAdapter
                // calls made after this registration reach onAdapterChanged.
                list = (CustomListView) getValue(f, this);
                list.setOnAdapterChangedListener(this);
            }
            else if(FIELD_SENDBUTTON.equals(name))
            {
            	btnSend =(Button) getValue(f, this);
            	// Drops any touch listener the parent put on the send button, leaving its other
            	// handlers in place.
            	btnSend.setOnTouchListener(null);
            } else if(FIELD_INPUTBOX.equals(name))
            {
                inputBox =(EditText) getValue(f, this);
                inputBox.setHint("");
                inputBox.setBackgroundResource(MResource.getIdByName(this, "drawable", "shape_rounded_rectangle2"));
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Top padding equal to the status bar height keeps the header below the translucent
            // bar; if the height lookup fails it is 0 and no padding is added.
            findViewById(MResource.getIdByName(this, "id", "chat_head_rel")).setPadding(0, getStatusBarHeight(this), 0, 0);
            setTranslucentStatus(getWindow(), true);
            // At each layout the workaround checks the translucent flag set on the line above, and
            // adds the bar height back when that flag is present.
            AndroidBug5497Workaround.assistActivity(this);
        }

        Bundle data = getIntent().getExtras();
        if(data != null)
        {
        	if(data.containsKey(FLAG_URL_LOCAL))
        	{
        		urlLocal = data.getString(FLAG_URL_LOCAL);
        	}
        	
        	if(data.containsKey(FLAG_URL_REMOTE))
        	{
        		urlRemote = data.getString(FLAG_URL_REMOTE);
        	}

			if(data.containsKey(FLAG_SENDIMAGE) &&
                    data.getBoolean(FLAG_SENDIMAGE))
			{
				String path = data.getString(FLAG_DATA_ATTACH);
                if(!TextUtils.isEmpty(path))
                {
                    postSendAttachMessage(path);
                }
			}

        }
    }

    private void postSendAttachMessage(final String path)
    {
        // The send runs 500 ms after this post, on the handler, rather than inside onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendAttachMessage(path);
            }
        }, 500);
    }

    /**
     * Does nothing when the file doesn't exist. The first argument is the current time in
     * milliseconds as text (t = 12345 gives "12345"). Any reflection or send failure is printed
     * and swallowed.
     */
    final void sendAttachMessage(String path)
    {
        try
            {

                File file = new File(path);
                if(file.exists())
                {
                    long t = System.currentTimeMillis();
                    String prex = t + "";
                    // the image-sending method of the parent activity is private
                    Method method = ConversationActivity.class.getDeclaredMethod("createAndSendImageMessage", String.class, File.class);
                    if(method != null)
                    {
                        method.setAccessible(true);
                        method.invoke(this, prex, file);
                    }
                }
            }catch(Exception e)
            {
            	e.printStackTrace();
            }
    }
    /**
     * Each run re-reads the parent's adapter field, prints it and schedules itself again 1000 ms
     * later while count is at most 1000.
     */
    class WatchRunnable implements Runnable{
        int count = 0;
    	@Override
        public void run() {
        	if(count <= 1000)
        	{
	        	adapter =(ChatMsgAdapter) getValue(adapterField, CustomConversationActivity.this);
	        	System.out.println("watch:" + adapter);
                mHandler.postDelayed(this, 1000);
        	}
        }
    }

    /**
     * Same reflective lookup as in AndroidBug5497Workaround, using the given context's resources;
     * returns 0 when any step throws.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // 反射 获取 getStatusBarHeight
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            Field status_bar_height = aClass.getField("status_bar_height");
            Object o1 = status_bar_height.get(o);
            int H = Integer.parseInt(o1.toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(H);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return statusBarHeight;


    }

    @TargetApi(19)
    public static void setTranslucentStatus(Window window, boolean on) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Attributes are rewritten only while the translucent bit is clear; when it is already set
        // the call returns without change.
        if ((winParams.flags & bits) != bits) {
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            window.setAttributes(winParams);
        }
    }

    /**
     * Opens access to the field, reads it from the given object, and returns null after printing
     * the trace if the read fails.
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
    
    
    private Field adapterField;
    @Override
    public void onAdapterChanged(CustomChatMsgAdapter adapter) {
    	System.out.println("onAdapterChanged------------");
    	try {
			adapter.setHeadUrlLocal(this.urlLocal);
			adapter.setHeadUrlRemote(this.urlRemote);
			adapterField.set(this, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
