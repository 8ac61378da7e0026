/*
 * A GridView page whose adapter holds one slice of the emoji set. The method a sets the slice and
 * the column layout, and clicks become listener calls that carry the index within the whole set.
 */
package com.bm.ui.util.emoji;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * One page of the emoji grid; its last cell is the delete key.
 */
public class EmojiPageView extends GridView implements AdapterView.OnItemClickListener {

	public interface EmojiSelectListener {
		/**
		 * An emoji was picked: its index in the whole set and its text code.
		 */
		void onEmojiItemClick(int position, String item);

		/**
		 * The delete key was pressed.
		 */
		void onDismiss();
	}

	private EmojiAdapter adapter;
	private int firstIndex;
	private EmojiSelectListener listener;

	public EmojiPageView(Context context) {
		super(context);
		adapter = new EmojiAdapter(context);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	/**
	 * Fills the page: perPage emojis from page pageIndex (pageNo is pageIndex + 1, pageCount the
	 * number of pages), in columns columns across width pixels.
	 */
	public void a(int perPage, int pageIndex, int pageCount, int pageNo, int columns, int width) {
		// perPage 20 on pageIndex 2 gives firstIndex 40, so cell 3 reports emoji 43.
		firstIndex = pageIndex * perPage;
		setNumColumns(columns);
		// Integer division: 720 pixels over 7 columns gives 102 each and leaves 6 unused.
		setColumnWidth(width / columns);
		adapter.setItems(EmojiHelper.getEmojiItems(firstIndex, perPage));
	}

	public void setOnEmojiItemClickListener(EmojiSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener == null) {
			return;
		}
		EmojiItem item = (EmojiItem) adapter.getItem(position);
		// A null item from the adapter stands for the delete cell.
		if (item == null) {
			listener.onDismiss();
		} else {
			listener.onEmojiItemClick(firstIndex + position, item.getText());
		}
	}
}
