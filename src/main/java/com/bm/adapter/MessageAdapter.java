/*
 * Binds chat messages to rows of list_item_message, choosing the left or right half of each row
 * from the message's direction. bindView reuses or builds a MessageViewHolder and decides the
 * timestamp in bindTimestamp. It then fills that side's container with a view from
 * MessagePartRegistry and, for sent messages, shows the send status. The mutators below lock the
 * shared items list, change it and call onDataChanged, which re-sorts it ascending by getDate.
 * Resend, image and avatar clicks go to listeners the host sets, as do image and voice clicks that
 * come in as events after register().
 */
package com.bm.adapter;

import android.util.Log;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.TalkMessage;
import com.bm.ui.util.message.ImageMessagePart;
import com.bm.ui.util.message.MessagePartRegistry;
import com.bm.ui.util.message.VoiceMessagePart;
import com.bm.util.Logger;
import com.bm.util.SortUtils;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.bm.util.date.DateFormatter;
import com.bm.util.date.DateFormatterFactory;
import com.example.zenvemex.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MessageAdapter extends BaseDataAdapter<TalkMessage> implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Ids of the left and right image views; they match the ids that onClick dispatches on.
	 */
	public static final int leftImageId = R.id.talk_item_file;
	public static final int rightImageId = R.id.talk_item_file_right;

	private static final String TAG = "TalkAdapter";
	/**
	 * Smallest gap between neighbouring messages that shows a new timestamp: 3 × 60 × 1000 =
	 * 180000 ms.
	 */
	private static final long TIME_GAP_MS = 3 * 60 * 1000L;

	/**
	 * Built lazily in onDataChanged. dateGetter is static and so shared by every instance, while
	 * each adapter builds its own comparator on its first sort.
	 */
	private SortUtils.MethodComparator<TalkMessage> dateComparator;
	private static Method dateGetter;

	// 记录需要显示时间的消息id
	private List<String> timestampIds = new ArrayList<String>();

	private DateFormatter dateFormatter;
	private String myAvatarUrl;
	private String otherAvatarUrl;

	// 记录左边点击事件
	private OnClickListener leftIconClickListener;
	// 记录右边点击事件
	private OnClickListener rightIconClickListener;

	/**
	 * bindView skips all binding while this or the message sender is empty, so set it before rows
	 * are bound.
	 */
	private String myUid;

	public MessageAdapter(Context context) {
		super(context);
		dateFormatter = DateFormatterFactory.create(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_message;
	}

	/**
	 * Pair with unregister(). This enrolls the adapter with the event bus whose subscribers are
	 * the onEventMainThread handlers below.
	 */
	public void register() {
		Util.registerEventBus(this);
	}

	public void unregister() {
		Util.unregisterEventBus(this);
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

	/**
	 * Rows are recycled only among equal types, so a container filled for one message type is
	 * reused only for that type. The type's position, unlike value() (FILE is 10000), lies between
	 * 0 and typeSize() - 1.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).type.ordinal();
	}

	/**
	 * Must be larger than every ordinal returned by getItemViewType, since Android requires view
	 * types in 0..count-1.
	 */
	@Override
	public int getViewTypeCount() {
		return TalkMessage.MessageType.typeSize();
	}

	@Override
	protected void bindView(final int position, View view) {
		// Only a fresh row pays for the findViewById lookups; a recycled row brings its holder in
		// its tag.
		MessageViewHolder holder = getOrCreateHolder(view, (MessageViewHolder) view.getTag());

		final TalkMessage message = getItem(position);

		if (message == null)
			return;

		String from = message.getFrom();
		System.out.println("myUid:" + myUid + "  other:" + from);
		// With no own uid or no sender, nothing below runs and the row keeps what it showed
		// before.
		if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(from)) {
			// 显示时间戳
			bindTimestamp(holder, position, message);
			holder.rightIconView.setTag(myUid);

			// The side is chosen from the direction, not from the sender id. SEND shows the right
			// half with its send status. RECEIVE shows the left half and tags the left icon with
			// the sender. DRAFT hides both halves.
			switch (message.getDirection()) {
				case SEND:
					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					renderMessageBody(holder.rightContentContainer, message);
					bindSendStatus(holder, message);
					break;
				case RECEIVE:
					holder.leftIconView.setTag(message.from);
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					renderMessageBody(holder.leftContentContainer, message);

					break;
				case DRAFT:
					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.GONE);

					break;
				default:
					break;
			}

			// Both avatars and icon listeners are set whatever the direction. The right icon's tag
			// is always myUid, so its listener can read the uid from getTag().
			loadOtherAvatar(holder.leftIconView, otherAvatarUrl);
			loadMyAvatar(holder.rightIconView, myAvatarUrl);

			holder.leftIconView.setOnClickListener(leftIconClickListener);
			holder.rightIconView.setOnClickListener(rightIconClickListener);

		}
	}

	/**
	 * Tags the resend button with the message so sendFlagClickListener can get it back through
	 * view.getTag(). SENDING shows the spinner and hides the button. FAILED shows the button with
	 * the resend background and hides the spinner. SUCCESS and RECEIVE hide the whole status
	 * container.
	 */
	private void bindSendStatus(MessageViewHolder holder, TalkMessage talkMessage) {
		// 重置发送标识
		holder.sendFlagButton.setTag(talkMessage);
		holder.sendFlagButton.setOnClickListener(this);

		// 根据发送状态显示不同状态
		switch (talkMessage.getStatus()) {
			case SUCCESS:
				holder.sendStatusContainer.setVisibility(View.GONE);
				break;

			case SENDING:
				holder.sendStatusContainer.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.sendFlagButton.setVisibility(View.GONE);
				break;

			case RECEIVE:
				holder.sendStatusContainer.setVisibility(View.GONE);
				break;

			case FAILED:
				// 显示发送失败按钮
				holder.sendStatusContainer.setVisibility(View.VISIBLE);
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
	 * Looks views up only when the row has no holder yet; the tag is written back every time, so
	 * later binds find it.
	 */
	private MessageViewHolder getOrCreateHolder(View view, MessageViewHolder holder) {
		if (holder == null) {
			holder = new MessageViewHolder();
			holder.timeSpanView = (TextView) view.findViewById(R.id.timespan);
			holder.leftIconView = (ImageView) view.findViewById(com.belralio.mechatlibrary.R.id.talk_item_icon);
			holder.rightIconView = (ImageView) view.findViewById(R.id.talk_item_icon_right);
			holder.leftContentContainer = (ViewGroup) view.findViewById(R.id.talk_left_content);
			holder.rightContentContainer = (ViewGroup) view.findViewById(R.id.talk_right_content);

			holder.leftLayout = view.findViewById(R.id.talk_left);
			holder.rightLayout = view.findViewById(R.id.talk_right);

			holder.sendFlagButton = (Button) view.findViewById(R.id.talk_item_sendflag);
			holder.sendStatusContainer = (ViewGroup) view.findViewById(R.id.talk_item_sendstatus);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
		}
		view.setTag(holder);
		return holder;
	}

	/**
	 * Round avatar cached in memory, with no_head shown while loading. When Util.isNullString
	 * reports the URL, nothing is loaded and the view keeps its current image.
	 */
	private void loadOtherAvatar(ImageView target, String avatarUrl) {

		if (!Util.isNullString(avatarUrl)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(360))
					.cacheInMemory(true)
					.showImageOnLoading(R.drawable.no_head).build();
			ImageLoader.getInstance().displayImage(avatarUrl, target,
					options);
		}

	}

	/**
	 * Same as loadOtherAvatar but with the patient_no_head placeholder.
	 */
	private void loadMyAvatar(ImageView viewById, String avatarUrl) {
		if (!Util.isNullString(avatarUrl)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(360))
					.cacheInMemory(true)
					.showImageOnLoading(R.drawable.patient_no_head).build();
			ImageLoader.getInstance().displayImage(avatarUrl, viewById, options);
		}
	}

	/**
	 * The container is cleared only when the registry returns a view, so a null result leaves the
	 * previous body in place.
	 */
	private void renderMessageBody(ViewGroup container, TalkMessage message) {
		View component = MessagePartRegistry.getInstance().createView(context, container, message);
		if (component != null) {
			container.removeAllViews();
			container.addView(component);
		}
	}

	/**
	 * Row 0 always shows a time. A later row shows one if its id was recorded in timestampIds, or
	 * if it is at least TIME_GAP_MS after the row above. Both dates are parsed before the id
	 * check.
	 */
	private void bindTimestamp(MessageViewHolder holder, int position, TalkMessage message) {
		boolean showTimestamp = false;

		// 第一条消息显示时间戳，或者和上一条消息有一段时间间隔
		if (position == 0) {
			showTimestamp = true;
		} else if (position > 0) {
			TalkMessage preMessage = getItem(position - 1);

			long thisTime = TimeUtils.parseDateTime(message.getDate()).getTime();
			long previousTime = TimeUtils.parseDateTime(preMessage.getDate()).getTime();

			// Example: a previous message at 10:00:00 and this one at 10:03:00 differ by 180000
			// ms, so the time shows; at 10:02:59 the gap is 179000 ms and it stays hidden.
			if (timestampIds.contains(message.getId()) || thisTime - previousTime >= TIME_GAP_MS) {
				showTimestamp = true;
			}
		}

		// 显示时间戳
		if (showTimestamp) {
			holder.timeSpanView.setVisibility(View.VISIBLE);
			// 显示简单时间格式
			holder.timeSpanView.setText("" + dateFormatter.formatTime(message.getDate()));
		} else {
			holder.timeSpanView.setVisibility(View.GONE);
		}
	}

	/**
	 * Starting a new list forgets every recorded id and records only the first message's id.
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

	@Override
	public void clearItems() {
		// 清除时间戳
		timestampIds.clear();
		super.clearItems();
	}

	/**
	 * Each appended batch records its first message's id, so that message gets a time even if it
	 * is under three minutes after its neighbour, wherever it lands in the list.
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

	private OnClickListener imageClickListener;
	private View.OnClickListener sendFlagClickListener;

	/**
	 * Routes by view id: the resend button goes to sendFlagClickListener, either image goes to
	 * imageClickListener, and anything else is ignored. A listener that is not set drops the
	 * click.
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
				if (imageClickListener != null) {
					imageClickListener.onClick(view);
				}
				break;

			case R.id.talk_item_file_right:
				// 点击右边图片，显示大图
				Logger.verbose("右边图片被点击-------------------");
				if (imageClickListener != null) {
					imageClickListener.onClick(view);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Resolves getDate by reflection once, then sorts the list in place, oldest first. Any
	 * exception is printed and swallowed, so the order is then not guaranteed.
	 */
	@Override
	protected void onDataChanged(List<TalkMessage> items) {
		try {
			if (dateGetter == null || dateComparator == null) {
				dateGetter = TalkMessage.class.getMethod("getDate");
				dateComparator = new SortUtils.MethodComparator<TalkMessage>(dateGetter, "asc");
			}

			Collections.sort(items, dateComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除聊天消息
	 *
	 * @param oldId
	 */
	public void removeMessage(String oldId) {
		// Removes every message with that id, not just the first, then re-sorts. The ids are
		// compared with msg.getId().equals, so a null oldId matches nothing.
		synchronized (items) {
			Iterator<TalkMessage> iterator = items.iterator();
			while (iterator.hasNext()) {
				TalkMessage msg = iterator.next();
				Logger.logWithLevel(TAG, "oldid:" + oldId + ",当前消息id:" + msg.getId(),
						Log.DEBUG);
				if (msg.getId().equals(oldId)) {
					iterator.remove();
				}
			}
			onDataChanged(items);
		}
	}


	/**
	 * 更新消息对象
	 *
	 * @param index
	 */
	public void replaceMessage(int index, TalkMessage newmsg) {
		synchronized (items) {
			// Out-of-range indexes and a null message are ignored. After the swap the list is
			// re-sorted, so newmsg may move away from index if its date differs.
			if (newmsg != null && index >= 0 && index < items.size()) {
				items.remove(index);
				items.add(index,newmsg);
				onDataChanged(items);
			}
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
	 * 计算消息在列表的索引
	 *
	 * @param msgId
	 * @return
	 */
	public int indexOfMessage(String msgId) {
		// Reads the list without the lock. The result is an index into the current date order, or
		// -1 for a missing id or a null list.
		if (Util.isNullString(msgId) || items == null)
			return -1;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			TalkMessage msg = items.get(i);
			if (msgId.equals(msg.getId())) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * 更新消息状态
	 *
	 * @param oldid
	 */
	public void updateStatus(String oldid, TalkMessage.MessageStatus status) {
		// Sets the status on every message with that id, then re-sorts.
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
	 * Passes a long press on a child on to its parent row. Returning false reports the event as
	 * not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		((View) v.getParent()).performLongClick();
		return false;
	}

	public void setLeftIconClickListener(OnClickListener leftIconClickListener) {
		this.leftIconClickListener = leftIconClickListener;
	}

	public void setRightIconClickListener(OnClickListener rightIconClickListener) {
		this.rightIconClickListener = rightIconClickListener;
	}

	/**
	 * 图片点击事件
	 */
	public void setImageClickListener(View.OnClickListener listener) {
		this.imageClickListener = listener;
	}

	/**
	 * 重发点击事件
	 *
	 * @param listener
	 */
	public void setSendFlagClickListener(View.OnClickListener listener) {
		sendFlagClickListener = listener;
	}

	/**
	 * Caches the row's views; it is stored in the row's tag by getOrCreateHolder.
	 */
	class MessageViewHolder {
		public View leftLayout;
		public View rightLayout;

		public TextView timeSpanView;
		public ImageView leftIconView;
		public ImageView rightIconView;
		public ViewGroup leftContentContainer;
		public ViewGroup rightContentContainer;

		public Button sendFlagButton;
		public ViewGroup sendStatusContainer;
		public ProgressBar progressBar;
	}

	/**
	 * Delivered on the main thread while registered. Image clicks are forwarded to
	 * imageClickListener with the clicked view.
	 */
	public void onEventMainThread(ImageMessagePart.ImageClickEvent event) {
		if (imageClickListener != null) {
			imageClickListener.onClick(event.view);
		}

	}

	/**
	 * Voice clicks also go to imageClickListener, so that listener must tell the two apart from
	 * the view.
	 */
	public void onEventMainThread(VoiceMessagePart.VoiceClickEvent event) {
		if (imageClickListener != null) {
			imageClickListener.onClick(event.view);
		}
	}

}
