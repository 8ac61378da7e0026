package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.Doctor;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.apache.http.util.TextUtils;

/**
 * Contact row for a doctor. It adds title and hospital parsed from the contact's extra data, plus
 * an unread-message badge.
 */
public class ContactDoctorAdapter extends ContactListAdapter implements
		OnClickListener {
	public static final int contactConsultId = R.id.contact_consult;

	private LocalDataManager messageManager;
	private String myUid;

	/**
	 * 构造时需要设定用户自己UID，用于计算未读消息
	 * 
	 * @param context
	 */
	public ContactDoctorAdapter(Context context, String myUid) {
		// super() and the LocalDataManager lookup run before the uid check, so an empty uid still
		// throws only after both.
		super(context);
		messageManager = LocalDataManager.getInstance(context);
		// myUid is required to count unread messages. A null or empty value throws a
		// RuntimeException.
		if (TextUtils.isEmpty(myUid)) {
			throw new RuntimeException("Parameter myUid can not be empty.");
		}

		this.myUid = myUid;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_contact_doctor;
	}

	@Override
	protected ContactViewHolder createViewHolder(View v) {
		// The tag, if present, must be this class's ViewHolder, or the cast fails.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.contact_name);
			holder.technical = (TextView) v
					.findViewById(R.id.contact_technical);
			holder.hospital = (TextView) v.findViewById(R.id.contact_hospital);
			holder.message = (TextView) v.findViewById(R.id.contact_message);
			holder.head = (ImageView) v.findViewById(R.id.contact_head);
			holder.consultButton = (TextView) v
					.findViewById(R.id.contact_consult);
			holder.unreadBadge = (TextView) v.findViewById(R.id.msgNum);
		}

		return holder;
	}

	@Override
	protected void bindExtraFields(ContactViewHolder holder, ContactInfo contactInfo) {
		ViewHolder _holder = (ViewHolder) holder;
		// The consult button carries its ContactInfo, so the listener can find the contact from
		// the clicked view.
		_holder.consultButton.setTag(contactInfo);

		//bind specific information.
		String extra = contactInfo.getExtra();

		// Any failure while parsing extra is caught and logged. In that case technical and
		// hospital are not updated for this bind.
		try {
			DoctorTypeProvider typeProvider = new DoctorTypeProvider();
			Doctor doctor = typeProvider.parse(extra, true);
			Util.logObject(doctor);
			
			_holder.technical.setText(doctor.getTechnical());
			_holder.hospital.setText(doctor.getHospitalname());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//fetch unread message info.
		try {
			// A count above zero shows the badge with Util.formatCount. Otherwise the badge is
			// hidden. Exceptions leave the badge unchanged.
			int unreadCount = messageManager.countMessagesBetween(
					contactInfo.getUsername(), myUid);
			if (unreadCount > 0) {
				_holder.unreadBadge.setVisibility(View.VISIBLE);
				_holder.unreadBadge.setText(Util.formatCount(unreadCount));
			} else {
				_holder.unreadBadge.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	private View.OnClickListener listener;

	@Override
	public void onClick(View v) {
		// Only clicks from contact_consult are forwarded. Other ids are ignored.
		switch (v.getId()) {
		case R.id.contact_consult:
			if (listener != null) {
				listener.onClick(v);
			}
			break;
		}
	}
	
	public View.OnClickListener getListener() {
		return listener;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	class ViewHolder extends ContactViewHolder {
		public TextView technical;
		public TextView consultButton;
		public TextView unreadBadge;
		public TextView hospital;
	}
}
