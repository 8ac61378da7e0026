/*
 * Binds ContactInfo rows as patient entries showing the real name and a round avatar, with the
 * divider hidden on the last row. When the contact has a head path, it is turned into a URL with
 * Util.buildImageUrl and loaded with a patient_no_head placeholder while loading or for an empty
 * URI. Otherwise that drawable is set directly. View lookups are cached in a holder kept as the
 * row's tag.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.ContactInfo;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class PatientListAdapter extends BaseDataAdapter<ContactInfo> {

    /**
     * Cache of the row's views, built by createViewHolder; goneImage is looked up but bindView
     * never uses it.
     */
    class PatientViewHolder {
        public TextView name;
        public ImageView head;
        public ImageView goneImage;
        public View divider;
    }

    public PatientListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, View view) {
    	final PatientViewHolder holder = createViewHolder(view);

        view.setTag(holder);

        ContactInfo contact = getItem(position);

        String realname = contact.getRealname();
        holder.name.setText(Util.nullToEmpty(realname));
        String headPath = contact.getHeadPath();
        // Without a head path no load is started and the patient_no_head drawable is set directly.
        if (!Util.isNullString(headPath)) {
			String headUrl = Util.buildImageUrl(headPath);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true) // 启用内存缓存.
					.displayer(new RoundedBitmapDisplayer(360))
					.showImageOnLoading(R.drawable.patient_no_head) // 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.patient_no_head)
					.build();
			ImageLoader.getInstance().displayImage(headUrl, holder.head,
					options);
        } else {
            holder.head.setImageResource(R.drawable.patient_no_head);
		}

        // The last row's divider is made INVISIBLE, which keeps its space; both branches are
        // needed because rows are reused.
        if (position == getCount() - 1) {
        	holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
    }

    /**
     * Returns the holder tagged on the view or builds one; bindView stores it as the tag.
     */
    protected PatientViewHolder createViewHolder(View view) {
        PatientViewHolder holder = (PatientViewHolder) view.getTag();
        if (holder == null) {
            holder = new PatientViewHolder();
            holder.name = (TextView) view.findViewById(R.id.contact_name);
            holder.head = (ImageView) view.findViewById(R.id.contact_head);
            holder.goneImage = (ImageView) view.findViewById(R.id.gone_img);
            holder.divider = view.findViewById(R.id.line);
        }
        return holder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_group_mami;
    }
}
