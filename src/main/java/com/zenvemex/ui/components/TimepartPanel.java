/*
 * Shows a list of DoctorTimepart entries as a grid of time buttons. refresh sorts the list by
 * getDate, fills rows of columnCount cells inflated from layouts, pads the last row with invisible
 * cells so the columns line up, and then posts RowHeightSync to give every row the same height.
 * Data enters through setGroupedTimeparts. Each button forwards its click through onClick to the
 * listener set with setOnPanelItemClickListener, and carries its entry in the tag. Buttons for
 * entries whose isbuy is "1" are disabled.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.data.entity.DoctorTimepart;
import com.bm.data.entity.GroupedTimeparts;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.SortUtils.MethodComparator;
import com.example.zenvemex.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimepartPanel extends LinearLayout implements View.OnClickListener {
	/**
	 * 列表项布局
	 */
	private static final int listItemLayout = R.layout.panel_simple_videolist;
	/**
	 * 列表容器布局
	 */
	private static final int containerLayout = R.layout.panel_simple_videocontainer;

	/**
	 * 根容器布局，注意id不能变，否则会导致findviewbyid失败
	 */
	private static final int rootLayout = R.layout.panel_timepart_root;

	private static final String flagYes = "1";
	private static final String flagNo = "0";
	
	/**
	 * 每行列数
	 */
	private int columnCount = 4;
	/**
	 * 每行的容器列表
	 */
	List<ViewGroup> rows = new ArrayList<ViewGroup>();
	/**
	 * 标题视图
	 */
	private TextView titleView;

	/**
	 * 容器
	 */
	private LinearLayout container;
	/**
	 * This is the list returned by GroupedTimeparts. refresh sorts it in place, so that list is
	 * reordered too.
	 */
	private List<DoctorTimepart> timeparts;

	private Context context;
	private LayoutInflater inflater;

	private View.OnClickListener itemClickListener;

	private GroupedTimeparts groupedTimeparts;

	public TimepartPanel(Context context) {
		this(context, null);
	}

	public TimepartPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.current);
		int n = arr.getIndexCount();
		for (int i = 0; i < n; ++i) {
			int attr = arr.getIndex(i);
			switch (attr) {
			case 1: // 列数
				// Index 1 of R.styleable.current is the column count. It falls back to 4 when the
				// attribute has no usable value.
				columnCount = arr.getInteger(attr, 4);
				break;
			}
		}
		arr.recycle();

		this.setOrientation(VERTICAL);

		this.setMinimumHeight(100);

		// Inflating with this panel as the attached root returns the panel itself, so the two
		// lookups below search the panel's subtree.
		View root = inflater.inflate(rootLayout, this);
		container = (LinearLayout) root.findViewById(R.id.timepart_container);
		titleView = (TextView) root.findViewById(R.id.timepart_title);

	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

	public void setTitle(int id) {
		titleView.setText(context.getString(id));
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}

	private void setTimeparts(List<DoctorTimepart> timeparts) {
		this.timeparts = timeparts;
		refresh();
	}
	
	
	public void setGroupedTimeparts(final GroupedTimeparts groupedTimeparts) {
		this.groupedTimeparts = groupedTimeparts;
		// groupedTimeparts must not be null, because its list is read here and the grid is rebuilt
		// immediately.
		setTimeparts(groupedTimeparts.getTimeParts());
	}

	/**
	 * 刷新列表项,每次填充数据前需要清空所有列表项
	 */
	public void refresh() {
		// Views and rows are cleared before the data is checked, so null or empty data leaves an
		// empty grid.
		Logger.verbose("refresh");
		// 清空所有列表项
		container.removeAllViews();
		// 列集合也需要清空
		rows.clear();

		// 添加所有列表项
		if (timeparts == null || timeparts.size() == 0) {

			Logger.verbose("数据数量为0");

			return;
		}

		// 按日期排序
		try {
			// Any exception from reflection or sorting is printed, and the list keeps its current
			// order.
			Method getDate = DoctorTimepart.class.getMethod("getDate");
			Collections.sort(timeparts, new MethodComparator(getDate, "asc"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 行索引，-1表示尚未添加任何行
		int rowIndex = -1;
		// 循环填充数据
		for (int i = 0; i < timeparts.size(); i++) {

			// 计算行索引
			rowIndex = i / columnCount;
			// 检查当前行是否存在
			if (rows.size() == rowIndex) {
				// 新加一行
				addRow();
			}

			// Each item goes to row i / columnCount. A row is added when rows.size() equals that
			// index, so with 4 columns items 0 to 3 go to row 0 and item 4 opens row 1.
			addItem(rowIndex, timeparts.get(i));

		}

		// 最后一行如果内容不够需要补充透明占位图
		if (rowIndex != -1) {
			// 最后一行的列数
			int curRowItemCount = rows.get(rows.size() - 1).getChildCount();
			// Example: 6 items in 4 columns leave 2 in the last row, so delta is 2 placeholders. A
			// full last row gives 0.
			int delta = columnCount - curRowItemCount;// 需要补充占位视图的数量
			for (int i = 0; i < delta; i++) {
				addItem(rowIndex, null, true);// 参数true代表填充透明图
			}

			// 调整每行的高度为最高的那一行的高度
			postInvalidate();
			// Runs RowHeightSync after 100 ms, by which time the rows can have been laid out and
			// report real heights.
			postDelayed(new RowHeightSync(this), 100L);
		}

	}

	/**
	 * No refresh is triggered here, so the new count applies from the next refresh. refresh
	 * divides by it, so it must be positive.
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * 添加一行
	 */
	private void addRow() {
		Logger.verbose("addRow------------");
		// 获取行容器
		View rowContainer = inflater.inflate(containerLayout, null);

		// 获取行容器布局,用以添加次级布局
		ViewGroup line = (ViewGroup) rowContainer.findViewById(R.id.container);
		// 保存当前容器
		rows.add(line);

		// 装饰行容器
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each row gets a 5-pixel margin on every side and fills the width.
		params.setMargins(5, 5, 5, 5);

		// The outer inflated view goes into the container, while rows stores only its inner
		// R.id.container group, which is where cells are added.
		container.addView(rowContainer, params);
	}

	/**
	 * 添加一列
	 * 
	 * @param rowIndex
	 * @param dt
	 */
	private void addItem(int rowIndex, DoctorTimepart dt, boolean... isTrans) {
		// The varargs flag is optional. Leaving it out means a normal cell with data.
		boolean transparent = false;
		if (isTrans != null && isTrans.length > 0) {
			transparent = isTrans[0];
		}

		// 取得列容器
		ViewGroup row = rows.get(rowIndex);
		if (row == null) {
			Logger.verbose("添加列时，获取的列容器为空！");
			return;
		}

		// 取得item视图
		View cellView = inflater.inflate(listItemLayout, null);

		// 装饰列表项
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		params.weight = 1F;
		params.setMargins(5, 5, 5, 5);

		// The cell is added before it is filled, so a placeholder made INVISIBLE still takes its
		// weighted slot and keeps the columns aligned.
		row.addView(cellView, params);

		// 填充数据
		if (transparent) {
			// 取消布局显示
			cellView.setVisibility(View.INVISIBLE);

		} else {
			final Button textBtn = (Button) cellView.findViewById(R.id.content);
			// Clicks reach this panel's onClick, which passes them to the registered item
			// listener.
			textBtn.setOnClickListener(this);
			try {
				// The value is parsed as seconds and multiplied by 1000 for Date; for example 3600
				// becomes 3600000 ms. If parsing fails, the button keeps the text from its layout.
				long ts = Long.parseLong(dt.getDoctortimepart()) * 1000L;
				String time = TimeUtils.formatHourMinute(new Date(ts));
				textBtn.setText(time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The tag lets the click listener get the entry back from the clicked view.
			textBtn.setTag(dt);
			// Only the exact string "1" disables the button. Any other value, including null,
			// leaves it enabled.
			if ("1".equals(dt.isbuy)) {
				textBtn.setEnabled(false);
			} else {
				textBtn.setEnabled(true);
			}

		}
	}

	public void setOnPanelItemClickListener(View.OnClickListener l) {
		this.itemClickListener = l;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are dropped.
		if (itemClickListener != null) {
			itemClickListener.onClick(v);
		}
	}
}
