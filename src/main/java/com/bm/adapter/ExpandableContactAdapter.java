/*
 * Feeds an expandable list whose group headers come from maps read with KEY_TITLE and KEY_NUM, and
 * whose children are ContactInfo lists stored by group index in childData. Groups 0 and 1 show
 * their children as doctor rows parsed from each contact's extra payload, group 2 uses a friend
 * row layout, and every child view carries its group and child positions as keyed tags. The
 * mutators change the lists and then call the empty onGroupDataChanged or onChildDataChanged
 * hooks, so refreshing the list is left to subclasses or callers. Child lists must be added with
 * setChildData in group order, because it inserts by index.
 */
package com.bm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.Doctor;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 可折叠的联系人信息适配器
 */
public class ExpandableContactAdapter extends BaseExpandableListAdapter {
	/**
	 * Kept for converting dp margins to pixels in getChildView.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Map keys read by getGroupView for the header title and the right-hand count text.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_NUM = "num";
	/**
	 * Starts as an empty list; setGroupData replaces it with the caller's own list.
	 */
	private List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	/**
	 * Outer index is the group position, inner list that group's children; getChild,
	 * getChildrenCount and the divider logic all index it by groupPosition.
	 */
	private List<List<ContactInfo>> childData = new ArrayList<List<ContactInfo>>();
	private DoctorTypeProvider doctorParser;

	public ExpandableContactAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		doctorParser = new DoctorTypeProvider();
	}

	/**
	 * 获取组item
	 * */
	@Override
	public Object getGroup(int groupPosition) {
		// An empty or null list gives null; otherwise an index past the end throws.
		return (groupData == null || groupData.size() == 0) ? null : groupData
				.get(groupPosition);
	}

	/**
	 * 获取组位置
	 * */
	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids, which is why hasStableIds returns false.
		return groupPosition;
	}

	/**
	 * 获取组数量
	 * */
	@Override
	public int getGroupCount() {
		return groupData != null ? groupData.size() : 0;
	}

	/**
	 * 获取组视图
	 * */
	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A reused header view is refilled; a new one is inflated without a parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_doctor_group,
					null);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		ImageView iv_group_img = (ImageView) convertView
				.findViewById(R.id.iv_group_img);
		TextView tv_num = (TextView) convertView
				.findViewById(R.id.tv_group_right);
		String title = groupData.get(groupPosition).get(KEY_TITLE);
		String num = groupData.get(groupPosition).get(KEY_NUM);
		// Only groups 0 and 1 get an icon; for other positions the background is not set here.
		if (groupPosition == 0) {
			iv_group_img.setBackgroundResource(R.drawable.icon_add_doctor);
		}
		if (groupPosition == 1) {
			iv_group_img.setBackgroundResource(R.drawable.icon_add_friend);
		}
		tv_title.setText(title);
		tv_num.setText(num);
		return convertView;
	}

	/**
	 * 获取儿子item
	 * */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Gives null when no child lists exist or the group's list is null or empty.
		if (childData == null || childData.size() == 0)
			return null;

		List<ContactInfo> childs = childData.get(groupPosition);
		return (childs == null || childs.size() == 0) ? null : childs
				.get(childPosition);
	}

	/**
	 * 获取儿子位置
	 * */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 获取儿子数量
	 * */
	@Override
	public int getChildrenCount(int groupPosition) {
		// No child lists at all, or a null or empty list for this group, counts as zero children.
		if (childData == null || childData.size() == 0) {
			return 0;
		}
		List<ContactInfo> childs = childData.get(groupPosition);
		if (childs != null && childs.size() != 0) {
			return childs.size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取儿子视图
	 * */
	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ContactInfo contact;
		// Groups 0 and 1 share the doctor row layout and binding.
		if (groupPosition == 0 || groupPosition == 1) {
			DoctorViewHolder holder;
			// A reused view holding a friend holder, or no tag, is replaced with a fresh doctor
			// layout, since the two row types have different views.
			if (convertView == null
					|| !(convertView.getTag() instanceof DoctorViewHolder)) {
				convertView = inflater.inflate(R.layout.list_item_group_doctor,
						null);
			}

			// A freshly inflated view has no tag yet, so the holder is built here.
			holder = (DoctorViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new DoctorViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.contact_name);
				holder.technical = (TextView) convertView
						.findViewById(R.id.tv_technical);
				holder.department = (TextView) convertView
						.findViewById(R.id.tv_department);
				holder.hospital = (TextView) convertView
						.findViewById(R.id.tv_hospital);
				holder.head = (ImageView) convertView
						.findViewById(R.id.contact_head);
				holder.goneImage = (ImageView) convertView
						.findViewById(R.id.gone_img);
				holder.divider = convertView.findViewById(R.id.line);
			}

			// The keyed position tags let click handlers recover which child a view shows; setTag
			// boxes the ints as Integer.
			convertView.setTag(R.id.contact_position_group, groupPosition);
			convertView.setTag(R.id.contact_position_child, childPosition);
			// The default tag holds the holder so the instanceof check above can spot this row
			// type when the view is reused.
			convertView.setTag(holder);

			contact = (ContactInfo) getChild(groupPosition, childPosition);

			// The parsed Doctor is used straight away, so parse must not return null.
			final Doctor doctor = doctorParser.parse(contact.getExtra(), true);

			String name = doctor.getDoctorname();
			String technical = doctor.getTechnical();
			String department = doctor.getDeptname();
			String hospital = doctor.getHospitalname();

			// Empty, null or "null" in any letter case becomes an empty string.
			name = TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name) ? ""
					: name;
			department = TextUtils.isEmpty(department)
					|| "null".equalsIgnoreCase(department) ? "" : department;
			hospital = TextUtils.isEmpty(hospital)
					|| "null".equalsIgnoreCase(hospital) ? "" : hospital;
			holder.name.setText(name);
			holder.department.setText(department);
			holder.hospital.setText(hospital);
			if (TextUtils.isEmpty(technical)
					|| "null".equalsIgnoreCase(technical)) {
				holder.technical.setText("");
			} else {
				holder.technical.setText(technical);
			}

			// Reset to the placeholder so a reused row never shows the previous doctor's photo.
			holder.head
					.setImageResource(R.drawable.no_head);
			String imgid = doctor.getDoctoridimg();
			String url = null;
			// Without an image id the URL stays null and ImageLoader shows the
			// showImageForEmptyUri drawable.
			if (!TextUtils.isEmpty(imgid)) {
				url = Util.getDoctorImageUrl(doctor);
			}
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true) // 启用内存缓存.
					.displayer(new RoundedBitmapDisplayer(360))
					.showImageOnLoading(R.drawable.no_head) // 设置图片在下载期间显示的图片
					.showImageOnFail(R.drawable.no_head) // 设置图片加载/解码过程中错误时候显示的图片
					.showImageForEmptyUri(R.drawable.no_head)
					.build();

			ImageLoader.getInstance().displayImage(url, holder.head, options);

			// The cast requires the divider's parent in list_item_group_doctor to be a
			// LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.divider
					.getLayoutParams();
			// The last child's divider spans the full width; every other child's divider starts 61
			// dp in from the left.
			if (childPosition == childData.get(groupPosition).size() - 1) {
				params.setMargins(0, 0, 0, 0);
				holder.divider.setLayoutParams(params);
			} else {
				params.setMargins(Util.dpToPxScaled(context, 61), 0, 0, 0);
				holder.divider.setLayoutParams(params);
			}
		}

		// Group 2 uses the friend layout; a reused doctor row is swapped out through the same
		// instanceof check.
		if (groupPosition == 2) {
			FriendViewHolder holder;
			if (convertView == null
					|| !(convertView.getTag() instanceof FriendViewHolder)) {
				convertView = inflater.inflate(
						R.layout.list_item_frienddetail_group, null);
			}

			holder = (FriendViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new FriendViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.contact_name);
				holder.head = (ImageView) convertView
						.findViewById(R.id.contact_head);
				holder.goneImage = (ImageView) convertView
						.findViewById(R.id.gone_img);
				holder.divider = convertView.findViewById(R.id.line);
			}

			convertView.setTag(R.id.contact_position_group, groupPosition);
			convertView.setTag(R.id.contact_position_child, childPosition);
			convertView.setTag(holder);
		}

		return convertView;
	}

	/**
	 * ID是否稳定
	 * */
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change whenever the data changes.
		return false;
	}

	/**
	 * 是否允许选择儿子
	 * */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be selected.
		return true;
	}

	/**
	 * 获取组数据
	 * */
	public List<Map<String, String>> getGroupData() {
		return groupData;
	}

	/**
	 * 设置组数据
	 * */
	public void setGroupData(List<Map<String, String>> groupData) {
		// The caller's list is kept, not copied, so later changes the caller makes to it show up
		// here.
		this.groupData = groupData;
		onGroupDataChanged(groupData);
	}

	/**
	 * 清空组数据
	 * */
	public void clearGroups() {
		// Working on a local reference keeps the lock and the clear on the same list even if
		// setGroupData swaps the field meanwhile.
		List<Map<String, String>> groups = this.groupData;
		if (groups != null) {
			synchronized (groups) {
				groups.clear();

				onGroupDataChanged(groups);
			}
		}
	}

	/**
	 * 添加组
	 * */
	public void addGroup(Map<String, String> groups) {
		// A null map is ignored.
		if (groups == null)
			return;

		// Exceptions are printed and swallowed, e.g. an UnsupportedOperationException when
		// setGroupData installed an unmodifiable list.
		try {
			this.groupData.add(groups);
			onGroupDataChanged(groupData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 追加组
	 * */
	public void appendGroups(List<Map<String, String>> groups) {
		if (groups == null)
			return;

		try {
			// Logs whether the group list is null before appending.
			Logger.verbose("groupData == null?" + (groupData == null),
					new String[0]);

			this.groupData.addAll(groups);
			onGroupDataChanged(this.groupData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 组数据改变
	 * */
	protected void onGroupDataChanged(List<Map<String, String>> groupData) {
	}

	/**
	 * 获取儿子数据
	 * */
	public List<ContactInfo> getChildData(int groupPosition) {
		// Throws if no child list has been added for this group.
		return childData.get(groupPosition);
	}

	/**
	 * 设置儿子们数据
	 * */
	public void setChildData(List<ContactInfo> childs, int groupPosition) {
		// This inserts, not replaces: with lists for groups 0 and 1 present, setChildData(x, 0)
		// puts x at index 0 and the old group 0 list becomes group 1's. The index must be at most
		// the current size.
		childData.add(groupPosition, childs);
		onChildDataChanged(childData);
	}

	/**
	 * 清空儿子们数据
	 * */
	public void clearChildren(int groupPosition) {
		// Locks on childData itself while clearing the group's list in place.
		synchronized (childData) {
			if (childData.get(groupPosition) != null) {
				childData.get(groupPosition).clear();
				onChildDataChanged(childData);
			}
		}
	}

	/**
	 * 添加儿子们数据
	 * */
	public void appendChildren(List<ContactInfo> childs, int groupPosition) {
		// A null list is ignored.
		if (childs == null)
			return;
		try {
			Logger.verbose("childData == null?" + (childData == null),
					new String[0]);

			// The group must already have a non-null list from setChildData; otherwise the
			// exception is printed and swallowed.
			childData.get(groupPosition).addAll(childs);
			onChildDataChanged(childData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 去除一个儿子
	 * */
	public synchronized void removeChild(int groupPosition, int childPosition) {
		// Only the child index is range-checked; out-of-range child positions are ignored.
		if (childData.get(groupPosition) != null
				&& childData.get(groupPosition).size() > childPosition
				&& childPosition >= 0) {
			childData.get(groupPosition).remove(childPosition);
		}
	}

	/**
	 * 儿子数据改变
	 * */
	protected void onChildDataChanged(List<List<ContactInfo>> childData) {
	}

	/**
	 * 患者列表视图
	 * */
	class FriendViewHolder {
		/**
		 * Cache of a friend row's views, stored as the tag of rows in group 2.
		 */
		public TextView name;
		public ImageView head;
		public ImageView goneImage;
		public View divider;

	}

	/**
	 * 医生列表视图
	 * */
	class DoctorViewHolder {
		/**
		 * Cache of a doctor row's views, stored as the tag of rows in groups 0 and 1.
		 */
		public TextView name;
		public TextView technical;
		public TextView department;
        public TextView hospital;
        public ImageView head;
        public ImageView goneImage;
        public View divider;
    }
}
