/*
 * Carries the model's global parameters. SyvinexData.init fills them record by record from
 * data.txt, after which they are only read through the getters. The fields are package-private so
 * that parser can set them directly. A value whose record is missing keeps its default, so sizes,
 * scales and ratios stay 0.
 */
package com.syvinex.syvinex;

// The model's global parameters; a category id is -1 where the model has no such category.
public class DATAInfo {
	int width;
	int height;
	float makeupScale;
	float makeupXRatio;
	float makeupYRatio;
	float syvinexScale;
	float syvinexXRatio;
	float syvinexYRatio;
	int dressID = -1;
	int topID = -1;
	int bottomID = -1;
	int skinID = -1;
	/**
	 * Set together with skinLinkedOffset by one skinlinked record.
	 */
	int skinLinkedID = -1;
	int skinLinkedOffset;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getMakeupScale() {
		return makeupScale;
	}

	public float getMakeupXRatio() {
		return makeupXRatio;
	}

	public float getMakeupYRatio() {
		return makeupYRatio;
	}

	public float getSyvinexScale() {
		return syvinexScale;
	}

	public float getSyvinexXRatio() {
		return syvinexXRatio;
	}

	public float getSyvinexYRatio() {
		return syvinexYRatio;
	}

	public int getDressID() {
		return dressID;
	}

	public int getTopID() {
		return topID;
	}

	public int getBottomID() {
		return bottomID;
	}

	public int getSkinID() {
		return skinID;
	}

	public int getSkinLinkedID() {
		return skinLinkedID;
	}

	public int getSkinLinkedOffset() {
		return skinLinkedOffset;
	}
}
