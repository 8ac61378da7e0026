/*
 * Binds ContactInfo rows that show a display name, a status line and a round avatar. bindView gets
 * cached views from createViewHolder, uses the username when the real name is empty or the text
 * "null", and shows an offline label for a missing status. It ends by calling bindExtraFields,
 * which does nothing here, so subclasses can fill further views with the same holder and contact.
 */
package com.bm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.ContactInfo;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class ContactListAdapter extends BaseDataAdapter<ContactInfo> {

    /**
     * Cache of the row's views, created by createViewHolder and kept as the row's tag.
     */
    class ContactViewHolder {
        public TextView name;
        public TextView message;
        public ImageView head;
    }

    public ContactListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, View view) {
    	final ContactViewHolder holder = createViewHolder(view);

        view.setTag(holder);

        ContactInfo contact = getItem(position);
        Util.logObject(contact);

        String realname = contact.getRealname();
        String username = contact.getUsername();
        // Empty, null or the literal text "null" in any letter case counts as no real name, and
        // the username is shown instead.
        holder.name.setText(TextUtils.isEmpty(realname)
        		|| "null".equalsIgnoreCase(realname) ? username : realname);
        String status = contact.getStatus();
        if (TextUtils.isEmpty(status) || "null".equalsIgnoreCase(status)) {
        	// A missing status, including the text "null", shows the offline label "离线".
        	holder.message.setText("离线");
		} else {
			holder.message.setText(status);
		}
        
        // The placeholder goes in first so a reused row never shows the previous contact's avatar,
        // and it stays when there is no head URL.
        holder.head.setImageResource(R.drawable.no_head);

        String headPath = Util.getHeadUrl(contact);
        if (!Util.isNullString(headPath)) {
        	// The large corner radius makes the loaded avatar appear round.
        	DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true) // 启用内存缓存.
					.displayer(new RoundedBitmapDisplayer(360))
					.build();
			ImageLoader.getInstance().displayImage(headPath, holder.head,
					options);
		}
        
        bindExtraFields(holder, contact);
    }
    
    /**
     * Empty hook, called last in bindView with the filled holder, for subclasses that bind more
     * fields.
     */
    protected void bindExtraFields(final ContactViewHolder holder, ContactInfo contact) {
    }

    /**
     * Returns the holder already tagged on the view or builds a new one; it does not set the tag
     * itself, bindView does.
     */
    protected ContactViewHolder createViewHolder(View view) {
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        if (holder == null) {
            holder = new ContactViewHolder();
            holder.name = (TextView) view.findViewById(R.id.contact_name);
            holder.message = (TextView) view.findViewById(R.id.contact_message);
            holder.head = (ImageView) view.findViewById(R.id.contact_head);
            
        }
        return holder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_myfriends;
    }
    
}
