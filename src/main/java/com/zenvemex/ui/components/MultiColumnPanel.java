/*
 * Extends BasePanel with a column count read from XML and a cursor for the row that new views are
 * added to. rowIndex starts at -1, so callers call nextRowIndex to open row 0 before the first
 * addToRow. Each view is placed through BasePanel.addViewToRow with a fresh set of centered,
 * weight-1 parameters.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.util.Logger;
import com.example.zenvemex.R;

/**
 * 多列布局
 */
public class MultiColumnPanel extends BasePanel {
	private static final String TAG = "MultiColumnPanel";
	
	/**
	 * 当前添加元素的行序号
	 */
	private int rowIndex = -1;

	/**
	 * 列数
	 */
	protected int columnNum = 0;
	public MultiColumnPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Index 1 of R.styleable.current is matched as the column count. It defaults to 0 when
		// present without a value.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.current);
        int n = arr.getIndexCount(); 
        
        for (int i = 0; i < n; ++i) {
            int attr = arr.getIndex(i); 
            
            switch (attr){
            case 1: // 列数
            	columnNum = arr.getInteger(attr, 0);
            	break;
            }
            
        }
        Logger.verbose("columnNum:" + columnNum, TAG);
        arr.recycle();
        
	}
	
	/**
	 * 添加新行
	 * @return 新行的索引编号
	 */
    public int nextRowIndex() {
    	// Pre-increments, so the first call returns 0 and each later call returns the next row
    	// number.
    	++rowIndex;
    	return rowIndex;
    }
	/**
	 * 添加视图到当前行中
	 * @param view
	 */
	public void addToRow(View view) {
		// Uses the current cursor as it stands. Before any nextRowIndex call the cursor is -1.
		this.addViewToRow(view, rowIndex, getDefaultParams());
	}
	
	/**
	 * 创建列表项时使用的默认布局参数
	 * @return
	 */
	public LinearLayout.LayoutParams getDefaultParams() {
		// A new object is built on every call so that no two views share one set of layout
		// parameters.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER;
		params.weight = 1F;
		
		return params;
	}
	/**
	 * 获取当前行序号
	 */
	public int getCurrentRowIndex() {
		return this.rowIndex;
	}
}
