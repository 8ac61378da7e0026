/*
 * Builds a TableLayout of TextViews from two title lists. Each setter rebuilds the whole grid and
 * drops any marks made by markSlot, so marks must come after both lists are set.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Time table grid: row 0 holds the top titles, column 0 the left titles (both lists start with
 * the corner cell), and markSlot highlights a cell of the body.
 */
public class TimeTablePanel extends TableLayout {

	private List<String> topTitles = new ArrayList<String>();
	private List<String> leftTitles = new ArrayList<String>();

	public TimeTablePanel(Context context) {
		this(context, null);
	}

	public TimeTablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStretchAllColumns(true);
	}

	public void setTopTitles(List<String> titles) {
		// Stores the caller's list and rebuilds at once; a null list would fail in rebuild.
		topTitles = titles;
		rebuild();
	}

	public void setLeftTitles(List<String> titles) {
		leftTitles = titles;
		rebuild();
	}

	/**
	 * Highlights the cell at row and column; cells outside the grid are ignored.
	 */
	public void markSlot(int row, int column) {
		// Indexes count the title row and title column, so the first body cell is at 1,1.
		if (row < 0 || row >= getChildCount()) {
			return;
		}
		TableRow tableRow = (TableRow) getChildAt(row);
		if (column < 0 || column >= tableRow.getChildCount()) {
			return;
		}
		TextView cell = (TextView) tableRow.getChildAt(column);
		cell.setSelected(true);
		// The cell is marked selected as well, so state-dependent drawables or colours on it can
		// react.
		cell.setBackgroundColor(getResources().getColor(R.color.theme_content_color));
	}

	private void rebuild() {
		removeAllViews();
		// The grid size comes from the list lengths, at least 1x1; for example, 8 top titles and
		// 13 left titles give 13 rows of 8 cells.
		int rows = Math.max(1, leftTitles.size());
		int columns = Math.max(1, topTitles.size());
		for (int r = 0; r < rows; r++) {
			TableRow tableRow = new TableRow(getContext());
			for (int c = 0; c < columns; c++) {
				TextView cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(4, 12, 4, 12);
				// Row 0 takes the top titles, so the corner cell shows topTitles[0]. Left titles
				// fill column 0 of the other rows, starting from leftTitles[1].
				if (r == 0 && c < topTitles.size()) {
					cell.setText(topTitles.get(c));
				} else if (c == 0 && r < leftTitles.size()) {
					cell.setText(leftTitles.get(r));
				}
				tableRow.addView(cell);
			}
			addView(tableRow);
		}
	}
}
