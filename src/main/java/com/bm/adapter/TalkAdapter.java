/*
 * Binds chat messages to rows of list_item_talk, putting a message on the right when its sender
 * equals myUid (ignoring case) and on the left otherwise. bindView first decides the timestamp,
 * then reuses or builds a TalkViewHolder. It then calls bindMyMessage or bindOtherMessage, which
 * try the bubble renderer chain on the side's image view and fall back to plain text. Own rows
 * also get the current user's avatar and a send-status indicator. removeMessage and updateStatus
 * lock the items list, change it and call onDataChanged to keep it ascending by getDate. Clicks
 * are handed to listeners the host sets.
 */
package com.bm.adapter;

import android.util.Log;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvemex.app.BMApplication;
import com.bm.data.entity.TalkMessage;
import com.bm.util.Logger;
import com.bm.util.SortUtils;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.bm.h.bubble.BubbleRenderer;
import com.bm.h.bubble.BubbleRenderer.Side;
import com.bm.h.bubble.BubbleRendererChain;
import com.bm.util.date.DateFormatter;
import com.bm.util.date.DateFormatterFactory;
import com.example.zenvemex.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TalkAdapter extends BaseDataAdapter<TalkMessage> implements
		OnClickListener, OnLongClickListener {

	private SortUtils.MethodComparator<TalkMessage> dateComparator;
	/**
	 * Static and so shared by every adapter instance, while dateComparator is built per instance
	 * on its first sort.
	 */
	private static Method dateGetter;

	/**
	 * Ids of the two image views, the same ids that onClick dispatches on.
	 */
	public static final int leftImageId = R.id.talk_item_file;
	public static final int rightImageId = R.id.talk_item_file_right;

	private static final String TAG = "TalkAdapter";

	// 记录需要显示时间的消息id
	private List<String> timestampIds = new ArrayList<String>();

	private DateFormatter dateFormatter;
	/**
	 * Obtained once per adapter; tryRender reports whether it drew the message into the given
	 * image view.
	 */
	private BubbleRenderer messageHelper;
	/**
	 * Gap that starts a new timestamp: 3 × 60 × 1000 = 180000 ms.
	 */
	private static final long TIME_GAP_MS = 3 * 60 * 1000L;
	private String myAvatarUrl;
	/**
	 * Used by bindOtherMessage for the left avatar.
	 */
	private String otherAvatarUrl;
	private String myUid;

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_talk;
	}

	public TalkAdapter(Context context) {
		super(context);
		dateFormatter = DateFormatterFactory.create(context);
		messageHelper = BubbleRendererChain.getInstance(context);

	}

	public String getMyAvatarUrl() {
		return myAvatarUrl;
	}

	public void setMyAvatarUrl(String myAvatarUrl) {
		this.myAvatarUrl = myAvatarUrl;
	}

	public String getOtherAvatarUrl() {
		return otherAvatarUrl;
	}

	public void setOtherAvatarUrl(String otherAvatarUrl) {
		this.otherAvatarUrl = otherAvatarUrl;
	}

	// 记录左边点击事件
	private OnClickListener leftIconClickListener;
	// 记录右边点击事件
	private OnClickListener rightIconClickListener;

	@Override
	protected void bindView(final int position, View view) {
		final TalkMessage talkMessage = getItem(position);

		if (talkMessage == null)
			return;

		// Row 0 always shows a time. A later row shows one when its id is in timestampIds or when
		// it is at least TIME_GAP_MS after the row above. This runs before the uid check below, so
		// the dates are parsed even for rows that are not bound.
		boolean showTimestamp = false;
		// 第一条消息显示时间戳，或者和上一条消息有一段时间间隔
		if (position == 0) {
			showTimestamp = true;
		} else if (position > 0) {
			TalkMessage preMessage = getItem(position - 1);

			long thisTime = TimeUtils.parseDateTime(talkMessage.getDate())
					.getTime();
			long previousTime = TimeUtils.parseDateTime(preMessage.getDate())
					.getTime();

			System.out
					.println("----------------------------------------------------------");
			System.out.println("thisTime:" + talkMessage.getDate());
			System.out.println("thisTime:" + thisTime);
			System.out.println("previousTime:" + preMessage.getDate());
			System.out.println("previousTime:" + previousTime);

			System.out
					.println("----------------------------------------------------------");
			// Example: messages at 10:00:00 and 10:03:00 differ by 180000 ms, so the time shows;
			// at 10:02:30 the gap is 150000 ms and it stays hidden.
			if (timestampIds.contains(talkMessage.getId())
					|| thisTime - previousTime >= TIME_GAP_MS) {
				showTimestamp = true;
			}
		}

		// A recycled row carries its holder in its tag; only a fresh row does the lookups.
		TalkViewHolder holder = (TalkViewHolder) view.getTag();

		if (holder == null) {
			holder = new TalkViewHolder();
			holder.timeSpanView = (TextView) view.findViewById(R.id.timespan);
			holder.fileView = (ImageView) view
					.findViewById(R.id.talk_item_file);
			holder.iconView = (ImageView) view
					.findViewById(com.belralio.mechatlibrary.R.id.talk_item_icon);
			holder.contentView = (TextView) view
					.findViewById(R.id.talk_item_content);
			holder.timeView = (TextView) view.findViewById(R.id.talk_item_time);

			holder.fileRightView = (ImageView) view
					.findViewById(R.id.talk_item_file_right);
			holder.iconRightView = (ImageView) view
					.findViewById(R.id.talk_item_icon_right);
			holder.contentRightView = (TextView) view
					.findViewById(R.id.talk_item_content_right);
			holder.timeRightView = (TextView) view
					.findViewById(R.id.talk_item_time_right);

			holder.sendFlagButton = (Button) view
					.findViewById(R.id.talk_item_sendflag);
			holder.sendStatusView = (ViewGroup) view
					.findViewById(R.id.talk_item_sendstatus);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progress);
			holder.descLeftView= (TextView) view
					.findViewById(R.id.message_desc_left);
			holder.descRightView= (TextView) view
					.findViewById(R.id.message_desc_right);
		}

		// 附加数据
		view.setTag(holder);

		final String from = talkMessage.getFrom();
		// 绑定数据到view holder上
		System.out.println("myUid:" + myUid + "  other:" + from);
		// With no own uid or no sender, the row is left exactly as it was.
		if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(from)) {
			// 显示时间戳
			if (showTimestamp) {
				holder.timeSpanView.setVisibility(View.VISIBLE);
				// 显示简单时间格式
				holder.timeSpanView.setText(""
						+ dateFormatter
								.formatTime(talkMessage.getDate()));

			} else {
				holder.timeSpanView.setVisibility(View.GONE);
			}

			// Both icons are tagged with this message's sender, so either listener can read the
			// uid from getTag().
			holder.iconView.setOnClickListener(leftIconClickListener);
			holder.iconRightView.setOnClickListener(rightIconClickListener);
			holder.iconView.setTag(talkMessage.getFrom());
			holder.iconRightView.setTag(talkMessage.getFrom());
			

			// 长按事件的处理
			holder.fileView.setOnLongClickListener(this);
			holder.fileRightView.setOnLongClickListener(this);

			// Both text views are hidden first, and the chosen side re-shows its own, so a
			// recycled row does not keep the other side's text visible.
			holder.contentRightView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			// 显示聊天内容
			if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(from)) {
				// 发送方
				if (myUid.equalsIgnoreCase(from)) {
					// 自己发的消息
					view.findViewById(R.id.talk_left).setVisibility(View.GONE);
					// talk_left and talk_right are looked up on every bind; the holder does not
					// cache them.
					view.findViewById(R.id.talk_right).setVisibility(
							View.VISIBLE);
					// A case-insensitive match of sender to myUid selects this branch.
					bindMyMessage(talkMessage, holder);
				} else {// 对方发的消息
					view.findViewById(R.id.talk_left)
							.setVisibility(View.VISIBLE);
					view.findViewById(R.id.talk_right).setVisibility(View.GONE);
					bindOtherMessage(talkMessage, holder);
				}
			}

		}
	}
	
	/**
	 * 对方发的消息
	 * @param talkMessage
	 * @param holder
	 */
	private void bindOtherMessage(TalkMessage talkMessage,
			TalkViewHolder holder) {
		// Hides the description, then tries the renderer. On success only the image shows. On
		// failure the image hides and the text shows, unless the content is empty or the literal
		// word null in any case, for example "NULL".
		String content = talkMessage.getContent();
		holder.descLeftView.setVisibility(View.GONE);
		if (messageHelper.tryRender(talkMessage,
				holder.fileView, Side.MESSAGE_LEFT)) {
			//消息内容渲染成功 
			holder.fileView.setVisibility(View.VISIBLE);
		} else {
			//消息内容渲染失败
			holder.fileView.setVisibility(View.GONE);
			if (TextUtils.isEmpty(content) || "null".equalsIgnoreCase(content)) {
				holder.contentView.setVisibility(View.GONE);
			} else {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(content);
				
			}
		}
		// Image taps reach onClick through the talk_item_file id.
		holder.fileView.setOnClickListener(this);
		// 加载头像
		String url = otherAvatarUrl;
		// Round avatar cached in memory, with no_head while loading. An empty URL loads nothing,
		// so the view keeps its current image.
		if (!TextUtils.isEmpty(url)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(360))
					.cacheInMemory(true)
					.showImageOnLoading(R.drawable.no_head).build();
			ImageLoader.getInstance().displayImage(url, holder.iconView,
					options);
		}
	}
	

	/**
	 * 自己的消息
	 * 
	 * @param talkMessage
	 * @param holder
	 */
	private void bindMyMessage(TalkMessage talkMessage,
			TalkViewHolder holder) {
		// Mirrors bindOtherMessage on the right side, and adds the own avatar and the send status.
		String content = talkMessage.getContent();
		holder.descRightView.setVisibility(View.GONE);
		if (messageHelper.tryRender(talkMessage, holder.fileRightView, Side.MESSAGE_RIGHT)) {
			//消息内容渲染成功 
			holder.fileRightView.setVisibility(View.VISIBLE);
		} else {
			holder.fileRightView.setVisibility(View.GONE);
			//消息内容渲染失败 
			if (TextUtils.isEmpty(content) || "null".equalsIgnoreCase(content)) {
				holder.contentRightView.setVisibility(View.GONE);
			} else {
				holder.contentRightView.setVisibility(View.VISIBLE);
				holder.contentRightView.setText(content);
			}
		}
		holder.fileRightView.setOnClickListener(this);
		// 加载头像
		String url = null;
		// The own avatar comes from the application's current user, not from myAvatarUrl. Any
		// exception leaves url null, so no image is loaded.
		try {
			url = Util.getAvatarUrl(BMApplication.getInstance().getCurrentUser());
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(url)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(360))
					.cacheInMemory(true)
					.showImageOnLoading(R.drawable.patient_no_head).build();
			ImageLoader.getInstance().displayImage(url,
					holder.iconRightView, options);
		}

		// 重置发送标识
		holder.sendFlagButton.setTag(talkMessage);
		// The button is tagged with this message just above, so sendFlagClickListener can read it
		// through getTag(). SENDING shows the spinner and hides the button. FAILED shows the
		// button with the resend background and hides the spinner. SUCCESS and RECEIVE hide the
		// status group.
		holder.sendFlagButton.setOnClickListener(this);

		// 根据发送状态显示不同状态
		switch (talkMessage.getStatus()) {
		case SUCCESS:
			holder.sendStatusView.setVisibility(View.GONE);

			break;

		case SENDING:
			holder.sendStatusView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.sendFlagButton.setVisibility(View.GONE);
			break;

		case RECEIVE:

			holder.sendStatusView.setVisibility(View.GONE);
			break;

		case FAILED:
			// 显示发送失败按钮
			holder.sendStatusView.setVisibility(View.VISIBLE);
			holder.sendFlagButton.setVisibility(View.VISIBLE);
			holder.sendFlagButton
					.setBackgroundResource(R.drawable.resend_btn_selector);
			holder.progressBar.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * A new list forgets all recorded ids and records only the first message's id.
	 */
	@Override
	public void setItems(List<TalkMessage> items) {
		// 清除时间戳
		timestampIds.clear();
		// 记录第一个消息显示时间戳
		if (!Util.isCollectionEmpty(items))
			timestampIds.add(items.get(0).getId());
		super.setItems(items);
	}

	/**
	 * Forgets the recorded ids together with the messages.
	 */
	@Override
	public void clearItems() {
		// 清除时间戳
		timestampIds.clear();
		super.clearItems();
	}

	/**
	 * The first message of each appended batch always gets a timestamp, even if it is under three
	 * minutes after the row above it.
	 */
	@Override
	public void addItems(List<TalkMessage> items) {
		// 和上面一样，第一个消息显示时间戳
		if (!Util.isCollectionEmpty(items)) {
			timestampIds.add(items.get(0).getId());
		}
		super.addItems(items);
	}

	/**
	 * 移除动画
	 */
	private void cancelAnimation(Button button) {
		Animation animation = button.getAnimation();
		if (animation != null && animation.hasStarted()) {
			animation.cancel();
		}
	}

	/**
	 * Row views cached in the row's tag by bindView.
	 */
	class TalkViewHolder {
		public ImageView iconView;
		public TextView timeView;
		public ImageView fileView;
		public TextView contentView;
		public TextView timeSpanView;
		public ImageView iconRightView;
		public TextView timeRightView;
		public ImageView fileRightView;
		public TextView contentRightView;
		public Button sendFlagButton;

		public ViewGroup sendStatusView;
		public ProgressBar progressBar;
		public TextView descLeftView;
		public TextView descRightView;
	}

	private View.OnClickListener imageClickListener;

	/**
	 * 图片点击事件
	 */
	public void setImageClickListener(View.OnClickListener listener) {
		this.imageClickListener = listener;
	}
	private View.OnClickListener sendFlagClickListener;
	
	/**
	 * 重发点击事件
	 * @param listener
	 */
	public void setSendFlagClickListener(View.OnClickListener listener) {
		sendFlagClickListener = listener;
	}

	/**
	 * Routes by view id: the resend button goes to sendFlagClickListener and either image goes to
	 * imageClickListener. Clicks with no listener set, or on other views, are dropped.
	 */
	@Override
	public void onClick(View view) {
		Logger.verbose("点击事件-------------------");
		switch (view.getId()) {
		case R.id.talk_item_sendflag:
			// 点击重发按钮	
			if (sendFlagClickListener != null) 
				sendFlagClickListener.onClick(view);
			break;

		
		case R.id.talk_item_file:
			// 点击左边图片，显示大图
			Logger.verbose("左边图片被点击-------------------");
			if(imageClickListener != null){
				imageClickListener.onClick(view);
			}
			break;

		case R.id.talk_item_file_right:
			// 点击右边图片，显示大图
			Logger.verbose("右边图片被点击-------------------");
			if(imageClickListener != null){
				imageClickListener.onClick(view);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Resolves getDate by reflection once per instance, then sorts the list in place, oldest
	 * first. Exceptions are printed and swallowed, so the order is then not guaranteed.
	 */
	@Override
	protected void onDataChanged(List<TalkMessage> items) {
		try {
			if (dateGetter == null || dateComparator == null) {
				dateGetter = TalkMessage.class.getMethod("getDate");
				dateComparator = new SortUtils.MethodComparator<TalkMessage>(
						dateGetter, "asc");
			}

			Collections.sort(items, dateComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除聊天消息
	 * 
	 * @param oldid
	 */
	public void removeMessage(String oldid) {
		// Removes every match rather than only the first, then re-sorts. A null oldid matches
		// nothing because the comparison runs on msg.getId().
		synchronized (items) {
			Iterator<TalkMessage> iterator = items.iterator();
			while (iterator.hasNext()) {
				TalkMessage msg = iterator.next();
				Logger.logWithLevel(TAG, "oldid:" + oldid + ",当前消息id:" + msg.getId(),
						Log.DEBUG);
				if (msg.getId().equals(oldid)) {
					iterator.remove();
				}
			}
			onDataChanged(items);
		}

	}

	/**
	 * 根据id查询消息对象
	 * 
	 * @param oldid
	 */
	public TalkMessage findMessage(String oldid) {
		// Returns the first message with that id, or null when none matches.
		synchronized (items) {
			TalkMessage newmsg = null;
			Iterator<TalkMessage> iterator = items.iterator();
			while (iterator.hasNext()) {
				TalkMessage msg = iterator.next();
				Logger.logWithLevel(TAG, "oldid:" + oldid + ",msgid:" + msg.getId(),
						Log.DEBUG);

				if (msg.getId().equals(oldid)) {
					newmsg = msg;
					break;
				}
			}
			return newmsg;
		}

	}

	/**
	 * 更新消息状态
	 * 
	 * @param oldid
	 */
	public void updateStatus(String oldid,TalkMessage.MessageStatus status) {
		// Updates every message with that id, then re-sorts.
		synchronized (items) {
			Iterator<TalkMessage> iterator = items.iterator();
			while (iterator.hasNext()) {
				TalkMessage msg = iterator.next();
				if (msg.getId().equals(oldid)) {
					msg.setStatus(status);
				}
			}
			onDataChanged(items);
		}

	}
	
	public void setMyUid(String myUid) {
		this.myUid = myUid;
	}

	/**
	 * Passes a child's long press on to its parent row. Returning false leaves the event
	 * unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		((View) v.getParent()).performLongClick();
		return false;
	}
	
	public OnClickListener getLeftIconClickListener() {
		return leftIconClickListener;
	}

	public void setLeftIconClickListener(OnClickListener leftIconClickListener) {
		this.leftIconClickListener = leftIconClickListener;
	}

	public OnClickListener getRightIconClickListener() {
		return rightIconClickListener;
	}

	public void setRightIconClickListener(OnClickListener rightIconClickListener) {
		this.rightIconClickListener = rightIconClickListener;
	}

	/**
	 * 计算消息在列表的索引
	 * @param msgid
	 * @return
	 */
	public int indexOfMessage(String msgid) {
		// Reads the list without the lock. It returns the first index in the current date order,
		// or -1 for a missing id or a null list.
		if (Util.isNullString(msgid) || items == null)
			return -1;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			TalkMessage msg = items.get(i);
			if (msgid.equals(msg.getId())) {
				return i;
			}
		}
		return -1;
	}
}
