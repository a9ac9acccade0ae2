/*
 * Holds one shared catalogue of two purchasable models, along with constant keys for dialogs,
 * preferences and intents. init must be called with a Context before the model entries or in-app
 * IDs are read. It builds each model's in-app ID as the package name, a dot and the model's string
 * resource. getModelIndexFromInAppID maps such an ID back to its array index.
 */
package com.syvinex.util;

import android.content.Context;

import com.fenvinor.lovelyangle.R;

public class ModelData {
	// Application attribute
	public static final String ADWHIRL_KEY = "YOUR_ADWHIRL_KEY";
	public static final String CB_ID = "YOUR_CHARTBOOST_APP_ID";
    public static final String CB_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
    // Dialog ids
    public static final int DIALOG_CANNOT_CONNECT_ID = 1;
    public static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    public static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;
	
	// Purchase preference
	public static final String PURCHASE_PREF_NAME = "modelPurchasePref";
	public static final String PURCHASE_FLAG_TRUE = "purchased";
	public static final String AES_SEED = "YOUR_AES_SEED";
	
	public static final String MODEL_SEL_INTENT_KEY = "modelResID";
	
	/**
	 * Fixed at two entries, and both stay null until init runs.
	 */
	public ModelInfo[] model = new ModelInfo[2];
	
	private String all_model_inAppID = null;
	private String APP_ID;
	
	private final static ModelData _modelData = new ModelData();
	
	private ModelData() {}
	
	public static ModelData sharedModelData() {
		return _modelData;
	}
	
	/**
	 * Calling init again replaces both ModelInfo objects, so any isPurchased flag already set on
	 * them is lost.
	 */
	public void init(Context mContext) {
		setAPP_ID(mContext.getPackageName());
		
		model[0] = new ModelInfo(mContext.getResources().getString(R.string.model1), 
				APP_ID + '.' + mContext.getResources().getString(R.string.model1),
				true, false);
		model[1] = new ModelInfo(mContext.getResources().getString(R.string.model2), 
				APP_ID + '.' + mContext.getResources().getString(R.string.model2),
				false, false);
		all_model_inAppID = APP_ID + '.' + "allmodel";
	}

	// Returns the model index, -1 for the all-model item, -2 if unknown
	public int getModelIndexFromInAppID(String inAppID) {
		for (int i = 0; i < model.length; i++) {
			if (model[i].getInAppID().equals(inAppID)) {
				return i;
			}
		}
		// A null inAppID gets past the loop but throws here.
		if (inAppID.equals(all_model_inAppID)) {
			return -1;
		}
		return -2;
	}

	public String getAPP_ID() {
		return APP_ID;
	}

	private void setAPP_ID(String aPP_ID) {
		APP_ID = aPP_ID;
	}

	public String getAllModelInAppID() {
		return all_model_inAppID;
	}
}
