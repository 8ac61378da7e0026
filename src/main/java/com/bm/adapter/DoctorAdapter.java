/*
 * Renders Doctor entries as list rows with name, title, hospital, department and a rounded avatar
 * loaded from an image name. Each row's child views are cached in a ViewHolder stored as the
 * view's tag. A reused row is reset to the placeholder avatar before its text fields are filled
 * and any asynchronous load starts.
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

public class DoctorAdapter extends BaseDataAdapter<Doctor> {
	
	public final static int consultId = R.id.btnConsult;//点击“诊断/咨询”按钮

	public DoctorAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_doctor;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.contact_name);
			holder.hospital = (TextView) v.findViewById(R.id.hospital);
			holder.duty = (TextView) v.findViewById(R.id.d_duty);
			holder.department = (TextView) v.findViewById(R.id.d_depart);
			holder.head = (ImageView) v.findViewById(R.id.doc_head);
			holder.consult = (ImageView) v.findViewById(R.id.consult);
		}

		v.setTag(holder);
		Doctor doctor = getItem(position);
		// A null doctor leaves the reused row unchanged. Otherwise the placeholder is set first,
		// so an entry without an image name does not show the previous row's avatar.
		if (doctor != null) {
			//头像
			holder.head.setImageResource(R.drawable.no_head);
			holder.name.setText(Util.nullToEmpty(doctor.getDoctorname()));
			//职称
			holder.duty.setText(Util.nullToEmpty(doctor.getTechnical()));
			//医院
			holder.hospital.setText(Util.nullToEmpty(doctor.getHospitalname()));
			//部门
			holder.department.setText(Util.nullToEmpty(doctor.getDeptname()));
			//如果头像有值，则显示头像
			if (!TextUtils.isEmpty(doctor.getDoctoridimg())) {
				// The image name is appended to a fixed file-host prefix. The loaded bitmap is
				// cached in memory and drawn with 360-pixel rounded corners.
				String head = "http://files.example/" + doctor.getDoctoridimg();
				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
						.displayer(new RoundedBitmapDisplayer(360))
						.build();
				
				ImageLoader.getInstance().displayImage(head, holder.head, options);	
			}
		}
	}

	class ViewHolder {
		public TextView name;//姓名
		public TextView hospital;//医院
		public TextView duty;//职称/职务
		public TextView department;//科室
		public ImageView head;//头像
		public ImageView consult;//诊断/咨询
	}
}
