/*
 * Renders doctor profiles as list rows with name, title, hospital, department, places, price,
 * service time, specialties and an avatar, and forwards row clicks to one outside listener.
 * bindView tags the booking view and the whole info block with the row's DoctorProfile and routes
 * their clicks through this adapter's onClick. onClick hands the view to the listener given to
 * setListener, which can read the profile back with getTag and tell views apart by comparing getId
 * with the public id constants.
 */
package com.bm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.callback2.DoctorProfile;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class DiagnosisAdapter extends BaseDataAdapter<DoctorProfile> implements OnClickListener{
	/**
	 * These are public copies of view ids, so a click receiver can match a clicked view's getId
	 * against them.
	 */
	public final static int consultId = R.id.consult;//点击咨询
	public final static int orderId = R.id.tv_order;//点击预约
	
	public final static int docHeadId = R.id.doc_head;//点击头像
	public final static int contactNameId = R.id.contact_name;//点击名字
	public final static int hospitalId = R.id.hospital;//点击医院
	public final static int dutyId = R.id.d_duty;//点击职务
	public final static int doctorInfoId = R.id.ll_doctor_info;//点击整体
	
	public DiagnosisAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_diagnosis;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.contact_name);
			holder.hospital = (TextView) v.findViewById(R.id.hospital);
			holder.duty = (TextView) v.findViewById(R.id.d_duty);
			holder.department = (TextView) v.findViewById(R.id.d_department);
			holder.goodAt = (TextView) v.findViewById(R.id.goodat);
			holder.places = (TextView) v.findViewById(R.id.tv_places_num);
			holder.price = (TextView) v.findViewById(R.id.tv_fubi_num);
			holder.time = (TextView) v.findViewById(R.id.tv_time_num);
			holder.head = (ImageView) v.findViewById(R.id.doc_head);
			holder.consult = (ImageView) v.findViewById(R.id.consult);
			holder.order = v.findViewById(R.id.tv_order);
			holder.divider = v.findViewById(R.id.divider);
			holder.doctorInfo = v.findViewById(R.id.ll_doctor_info);
		}

		v.setTag(holder);
		DoctorProfile profile = getItem(position);
		// A null item skips all binding, so the reused row keeps whatever the previous bind put
		// there.
		if (profile != null) {
			// The divider is hidden only on the first row, so the list starts without a leading
			// line.
			if (position == 0) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			//默认头像
			holder.head.setImageResource(R.drawable.no_head);
			//名字
			holder.name.setText(Util.nullToEmpty(profile.getName()));
			//职称
			holder.duty.setText(Util.nullToEmpty(profile.getTechnical()));
			//医院
			holder.hospital.setText(Util.nullToEmpty(profile.getHospital()));
			//部门
			holder.department.setText(Util.nullToEmpty(profile.getDepartment()));
			//可接收病人数量
			holder.places.setText(Util.nullToEmpty(profile.getPlaces()));
			//价格
			String price = profile.getPrice();
			// A missing price becomes "0" so it takes the free branch. Null, "" and "0" all show
			// 免费, while any other text, such as "0.00" or "50", is shown as given.
			if (TextUtils.isEmpty(price)) {
				price = "0";
			}
			
			if ("0".equals(price)) {
				holder.price.setText("免费");
			} else {
				holder.price.setText(price);
			}
			
			//服务时间
			holder.time.setText(Util.nullToEmpty(profile.getTime()));
			//擅长
			String gootat_content = context.getResources().getString(R.string.gootat_content);
			// The string resource is used as a format pattern, with the good-at text as its single
			// argument.
			gootat_content = String.format(gootat_content, Util.nullToEmpty(profile.getGoodAt()));
			holder.goodAt.setText(gootat_content);
			
			//需要将profile绑定到特定view上
			holder.order.setTag(profile);
			// The adapter itself is the click listener, so a listener set later through
			// setListener serves every row without rebinding.
			holder.order.setOnClickListener(this);
			holder.doctorInfo.setTag(profile);
			holder.doctorInfo.setOnClickListener(this);
			
			//如果头像有值，则显示头像
			String head = profile.getHeadImg();
			// With no image name, the placeholder set earlier stays. Otherwise the name is
			// appended to a fixed file-host prefix and loaded with memory caching and 360-pixel
			// rounded corners.
			if (!TextUtils.isEmpty(head)) {
				String url = "http://files.example/" + head;	
				
				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
						.displayer(new RoundedBitmapDisplayer(360))
						.build();
								
				ImageLoader.getInstance().displayImage(url, holder.head, options);	
			}
		}
	}

	/**
	 * This receives forwarded clicks; while it is null, clicks on the booking and info views do
	 * nothing.
	 */
	private View.OnClickListener listener;
	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

	class ViewHolder {
		public TextView name;
		public TextView hospital;//医院
		public TextView duty;//职务
		public TextView department;//科室
		public TextView goodAt;//擅长
		public TextView places;//可接收病人数量
		public TextView price;//价格
		public TextView time;//服务时间
		public ImageView head;//头像
		public ImageView consult;//诊断/咨询
		public View order;//预约
		public View divider;
		public View doctorInfo;
	}
}
