/*
 * Binds ContactInfo rows as doctor cards: each contact's extra payload is parsed into a Doctor,
 * whose name, title, department and hospital are shown. Empty values and the literal text "null"
 * become blank text. The avatar is loaded with a no_head placeholder for loading, failure and
 * empty URI, and the divider is hidden on the last row. View lookups are cached in a holder kept
 * as the row's tag.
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
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.Doctor;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class DoctorListAdapter extends BaseDataAdapter<ContactInfo> {
	/**
	 * One parser, created in the constructor, is reused for every row.
	 */
	private DoctorTypeProvider doctorParser;

	/**
	 * Cache of the card's views; goneImage is looked up but nothing in bindView touches it.
	 */
	class DoctorItemViewHolder {
        public TextView name;
        public TextView technical;
        public TextView department;
        public TextView hospital;
        public ImageView head;
        public ImageView goneImage;
        public View divider;
    }

    public DoctorListAdapter(Context context) {
        super(context);
        doctorParser = new DoctorTypeProvider();
    }

    @Override
    protected void bindView(int position, View view) {
    	DoctorItemViewHolder holder = createViewHolder(view);

        view.setTag(holder);

        ContactInfo contact = getItem(position);
        // The result is used straight away, so parse must return a non-null Doctor for every
        // contact shown here.
        final Doctor doctor = doctorParser.parse(contact.getExtra(), true);
        
        String name = doctor.getDoctorname();
        String technical = doctor.getTechnical();
        String department = doctor.getDeptname();
        String hospital = doctor.getHospitalname();

        // Empty, null or "null" in any letter case becomes an empty string, so the view never
        // shows the word null.
        name = TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name) ? ""
				: name;
        department = TextUtils.isEmpty(department)
				|| "null".equalsIgnoreCase(department) ? "" : department;
        hospital = TextUtils.isEmpty(hospital)
				|| "null".equalsIgnoreCase(hospital) ? "" : hospital;
        holder.name.setText(name);
        holder.department.setText(department);
        holder.hospital.setText(hospital);
        if (TextUtils.isEmpty(technical) || "null".equalsIgnoreCase(technical)) {
        	holder.technical.setText("");
		} else {
			holder.technical.setText(technical);
		}
        
        // Reset to the placeholder so a reused row never briefly shows the previous doctor's
        // photo.
        holder.head.setImageResource(R.drawable.no_head);
        
        String imgid = doctor.getDoctoridimg();
        // With no image id the URL stays null, and ImageLoader then shows the showImageForEmptyUri
        // drawable set below.
        String url = null;
        if (!TextUtils.isEmpty(imgid)){
        	url = Util.getDoctorImageUrl(doctor);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 启用内存缓存.
				.displayer(new RoundedBitmapDisplayer(360))
				.showImageOnLoading(R.drawable.no_head) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.no_head) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageForEmptyUri(R.drawable.no_head)
				.build();
        
        ImageLoader.getInstance().displayImage(url, holder.head,
				options);

        // The last row's divider is made INVISIBLE, which keeps its space in the layout; both
        // branches are needed because rows are reused at other positions.
        if (position == getCount() - 1) {
        	holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
    }

    /**
     * Returns the holder tagged on the view or builds a new one from the card layout's ids;
     * bindView stores it as the tag.
     */
    protected DoctorItemViewHolder createViewHolder(View view) {
        DoctorItemViewHolder holder = (DoctorItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new DoctorItemViewHolder();
            holder.name = (TextView) view.findViewById(R.id.contact_name);
            holder.technical = (TextView) view.findViewById(R.id.tv_technical);
            holder.department = (TextView) view.findViewById(R.id.tv_department);
            holder.hospital = (TextView) view.findViewById(R.id.tv_hospital);
            holder.head = (ImageView) view.findViewById(R.id.contact_head);
            holder.goneImage = (ImageView) view.findViewById(R.id.gone_img);
            holder.divider = view.findViewById(R.id.line);
        }
        return holder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_group_doctor;
    }
}
