/*
 * Restores whether the second model was bought. It reads its encrypted flag from private
 * preferences, decrypts it and sets isPurchased on the shared entry, so ModelData.init must run
 * first.
 */
package com.syvinex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PurchaseManager {
	public static void checkPurchasedState(Context mContext) {
		SharedPreferences purchasePref = mContext.getSharedPreferences(
				ModelData.PURCHASE_PREF_NAME, Context.MODE_PRIVATE);
		String content = purchasePref.getString(
				ModelData.sharedModelData().model[1].getModelPurchaseKey(), "unexists");
		// A stored value equal to the default text counts as missing.
		if (!content.equals("unexists")) {
			try {
				content = AESEncryptor.decrypt(
						ModelData.AES_SEED, content);
			} catch (Exception e) {
				// An undecryptable flag is treated as not purchased.
				return;
			}
			// Only an exact match sets the flag, and nothing here ever clears it.
			if (content.equals(
					ModelData.PURCHASE_FLAG_TRUE)) {
				ModelData.sharedModelData().model[1].isPurchased = true;
			}
		} else {
			Log.v("PurchaseManager", "get purchased flag fail");
		}
	}
	
	public static boolean isPurchased() {
		return ModelData.sharedModelData().model[1].isPurchased;
	}
}
