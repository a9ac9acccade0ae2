/*
 * Feeds the dress-up GridView with ids taken from SyvinexData. setMainCateSourceItems lists one
 * main category's categories as negated ids, and setCateSourceItems lists one category's item ids.
 * getView turns each id into an ImageView showing the matching asset picture. Neither setter
 * notifies the grid, so the caller must trigger a redraw after changing the list.
 */
package com.syvinex.syvinex;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvinor.lovelyangle.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The grid's cells: the categories of a main category, each as -cateID, or the items of a category,
 * each as its item id. The item that the shown category wears is marked.
 */
public class SyvinexIconsAdapter extends BaseAdapter {
	private final Context mContext;
	private final float cellWidth;
	/**
	 * The sign tells the two kinds apart: a negative id is a category and a positive one an item,
	 * which works because category 0 is never listed.
	 */
	private final List<Integer> itemIDs = new ArrayList<Integer>();
	// The category whose items are listed, 0 while categories are listed
	private int shownCateID = 0;

	public SyvinexIconsAdapter(Context context, int mainCateID, float cellWidth) {
		mContext = context;
		this.cellWidth = cellWidth;
		setMainCateSourceItems(mainCateID);
	}

	public void setMainCateSourceItems(int mainCateID) {
		itemIDs.clear();
		shownCateID = 0;
		// Walks the map in data order, so main category 1 gives [-10, -11] for the test model.
		for (Map.Entry<Integer, DATALastsave> entry : SyvinexData.sharedSyvinexData().getLastsaveMap().entrySet()) {
			// Key 0 is skipped because the background's entry has main category 0 and would
			// otherwise appear when 0 is asked for.
			if (entry.getKey() != 0 && entry.getValue().getCateParentId() == mainCateID) {
				itemIDs.add(-entry.getKey());
			}
		}
	}

	public void setCateSourceItems(int cateID) {
		itemIDs.clear();
		shownCateID = cateID;
		// An unknown cateID yields a null list, and the loop throws NullPointerException.
		for (DATABody item : SyvinexData.sharedSyvinexData().getItemsFromCategory(cateID)) {
			itemIDs.add(item.getItemId());
		}
	}

	public Integer getItemIDbyIndex(int position) {
		return itemIDs.get(position);
	}

	@Override
	public int getCount() {
		return itemIDs.size();
	}

	@Override
	public Object getItem(int position) {
		return itemIDs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it does not stay the same across setter calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is cast back, which holds only because every cell is an ImageView made
		// below.
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(mContext);
			// A cell is 0.85 as tall as it is wide, and both sizes are cut to whole pixels: a
			// cellWidth of 100.0 gives 100 x 85.
			cell.setLayoutParams(new AbsListView.LayoutParams((int) cellWidth, (int) (cellWidth * 0.85f)));
			cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		SyvinexData data = SyvinexData.sharedSyvinexData();
		int id = itemIDs.get(position);
		// A category shows its first item's picture.
		DATABody body = id < 0 ? data.get1stImageItemFromCategory(-id) : data.getImageInfoByID(id);
		// Every call decodes the picture again, with no cache. Try-with-resources closes the
		// stream, and on an IOException the trace is printed and a recycled cell keeps its old
		// picture.
		try (InputStream in = mContext.getAssets().open(data.getModelName() + "/" + body.getItemName())) {
			cell.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only item cells can be marked. While categories are listed shownCateID is 0, so every
		// cell stays white.
		boolean worn = shownCateID != 0 && data.getLastsaveMap().get(shownCateID).getLastSaveID() == id;
		cell.setBackgroundResource(worn ? R.drawable.darkgray : R.drawable.white);
		return cell;
	}
}
