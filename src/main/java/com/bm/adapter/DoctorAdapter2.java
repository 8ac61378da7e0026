/*
 * Shows one Doctor per list row: name, title, hospital, department and a formatted good-at line,
 * with a divider hidden above the first row. The avatar is first reset to a fixed drawable, then
 * replaced by a rounded image loaded from a URL when the doctor has an image name. The befriend
 * and call views carry the Doctor in their tags. Befriend clicks reach this adapter's onClick,
 * which passes them to the listener given to setOnItemClickListener, so that listener can use the
 * view's id and tag to tell the action and the doctor.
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
import com.bm.data.entity.Doctor;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class DoctorAdapter2 extends BaseDataAdapter<Doctor> implements android.view.View.OnClickListener {
	
	/**
	 * Public copies of the row view ids, so a click listener can compare v.getId() against them.
	 */
	public static final int CONSULT_ID = R.id.consult;
	public static final int DOCTOR_BEFRIEND_ID = R.id.doctor_befriend;
	public static final int DOCTOR_CALL_ID = R.id.doctor_call;
	public static final int DOC_HEAD_ID = R.id.doc_head;
	public static final int CONTACT_NAME_ID = R.id.contact_name;
	public static final int HOSPITAL_ID = R.id.hospital;
	public static final int DEPART_ID = R.id.d_depart;
	public static final int DUTY_ID = R.id.d_duty;
	/**
	 * Receives clicks passed on by onClick; while it is null, those clicks are dropped.
	 */
	private android.view.View.OnClickListener clickListener;

	public DoctorAdapter2(Context context) {
		super(context);
	}

	@Override
	protected void bindView(int position, View view) {
		DoctorViewHolder holder = (DoctorViewHolder) view.getTag();
		if (holder == null) {
			holder = new DoctorViewHolder();
			holder.name = (TextView) view.findViewById(R.id.contact_name);
			holder.hospital = (TextView) view.findViewById(R.id.hospital);
			holder.duty = (TextView) view.findViewById(R.id.d_duty);
			holder.depart = (TextView) view.findViewById(R.id.d_depart);
			holder.goodAt = (TextView) view.findViewById(R.id.goodat);
			holder.avatar = (ImageView) view.findViewById(R.id.doc_head);
			holder.consultButton = (ImageView) view.findViewById(R.id.consult);
			holder.befriendButton = view.findViewById(R.id.doctor_befriend);
			holder.callButton = view.findViewById(R.id.doctor_call);
			holder.divider = view.findViewById(R.id.divider);
		}
		// Storing the holder in the tag lets the next bind of a recycled row skip the findViewById
		// lookups.
		view.setTag(holder);

		final Doctor doctor = getItem(position);
		if (doctor != null) {
			// 显示分割线
			if(position == 0) holder.divider.setVisibility(View.GONE);
			else holder.divider.setVisibility(View.VISIBLE);
			// Update other view components
			holder.avatar.setImageResource(R.drawable.no_head);
			holder.name.setText(Util.nullToEmpty(doctor.getDoctorname()));
			holder.duty.setText(Util.nullToEmpty(doctor.getTechnical()));
			holder.hospital.setText(Util.nullToEmpty(doctor.getHospitalname()));
			holder.depart.setText(Util.nullToEmpty(doctor.getDeptname()));
			// The gootat_content string is used as a String.format pattern, and the good-at text
			// is its single argument.
			String gootat = context.getResources().getString(R.string.gootat_content);
			holder.goodAt.setText(String.format(gootat, Util.nullToEmpty(doctor.getGoodAt())));
			// The Doctor is stored in the button tags, so a listener can read it back with
			// v.getTag() and know which row was clicked.
			holder.befriendButton.setTag(doctor);
			holder.callButton.setTag(doctor);
			// The befriend button's clicks go to this adapter's onClick, which forwards them to
			// clickListener.
			holder.befriendButton.setOnClickListener(this);
			// 显示圆角头像
			String image = doctor.getDoctoridimg();
			// With no image name, the no_head drawable set above stays. Otherwise that reset
			// clears a recycled row's old avatar until the ImageLoader request replaces it.
			if(!TextUtils.isEmpty(image)) {
				// The image field is a file name appended to a fixed host prefix to form the
				// download URL.
				String headUrl = "http://ucfiles.example/" + image;
				DisplayImageOptions build = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(360))
					.build();
				ImageLoader.getInstance().displayImage(headUrl, holder.avatar, build);
			}
		}
		
	}

	class DoctorViewHolder {
		public ImageView avatar;
		public ImageView consultButton;
		public View befriendButton;
		public View callButton;
		public View divider;
		public TextView name;
		public TextView hospital;
		public TextView depart;
		public TextView duty;
		public TextView goodAt;
	}
	
	public void setOnItemClickListener(android.view.View.OnClickListener listener) {
		clickListener = listener;
		
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_doctor_recommend;
	}

	@Override
	public void onClick(View v) {
		if(clickListener != null) clickListener.onClick(v);
	}

}
