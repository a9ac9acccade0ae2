/*
 * Describes one selectable model: the name of its asset folder, its in-app id and its free and
 * purchased flags; only isPurchased can change after construction.
 */
package com.syvinex.util;

public class ModelInfo {
	private final String modelResName;
	private final String inAppID;
	// Model 1 is the free model; model 2 is unlocked by its purchase flag.
	public final boolean isFree;
	public boolean isPurchased;

	public ModelInfo(String modelResName, String inAppID, boolean isFree, boolean isPurchased) {
		this.modelResName = modelResName;
		this.inAppID = inAppID;
		this.isFree = isFree;
		this.isPurchased = isPurchased;
	}

	public String getInAppID() {
		return inAppID;
	}

	// The preference key of the model's encrypted purchase flag
	public String getModelPurchaseKey() {
		// Returns the same string as getInAppID.
		return inAppID;
	}

	// Names the model's asset folder
	public String getModelResName() {
		return modelResName;
	}

	public String getModelIconPath() {
		// For example, "angela" gives "angela/model.png".
		return modelResName + "/model.png";
	}
}
