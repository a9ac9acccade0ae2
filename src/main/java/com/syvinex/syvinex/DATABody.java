/*
 * Holds one item's id, picture file name and offset, all fixed at construction; SyvinexData builds
 * one per item or bg line of the model's data.txt, and the grid adapter reads the picture name to
 * draw its cells.
 */
package com.syvinex.syvinex;

// An item of the model's data: its picture under assets/<model>/ and its top-left offset in the
// model container.
public class DATABody {
	private final int itemId;
	private final String itemName;
	private final int xOrign;
	private final int yOrign;

	public DATABody(int itemId, String itemName, int xOrign, int yOrign) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.xOrign = xOrign;
		this.yOrign = yOrign;
	}

	public int getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public int getXOrign() {
		return xOrign;
	}

	public int getYOrign() {
		return yOrign;
	}
}
