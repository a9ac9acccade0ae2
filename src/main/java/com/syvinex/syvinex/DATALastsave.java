/*
 * Pairs a category's fixed main category with the id of the item it wears; that id starts at 0 and
 * is the only field that changes. SyvinexData keeps one per category, keyed by category id.
 */
package com.syvinex.syvinex;

// What a category wears now, and its main category: 1 makeup, 2 accessory, 3 syvinex (clothes),
// 5 body parts that are worn but not listed in the grid, 0 for the background.
public class DATALastsave {
	private final int cateParentId;
	private int lastSaveID;

	public DATALastsave(int cateParentId) {
		this.cateParentId = cateParentId;
	}

	public int getCateParentId() {
		return cateParentId;
	}

	public int getLastSaveID() {
		return lastSaveID;
	}

	public void setLastSaveID(int lastSaveID) {
		this.lastSaveID = lastSaveID;
	}
}
