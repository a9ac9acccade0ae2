/*
 * Takes a one-off snapshot of the scene. A layer is created at a given size through layer() and
 * does all its work in onEnter, so adding it to the running scene is what triggers the capture. It
 * removes itself straight after.
 */
package com.syvinex.syvinex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class ShareLayer extends CCLayer {

	private ShareLayer(CGSize size) {
		setContentSize(size);
	}

	public static ShareLayer layer(CGSize size) {
		return new ShareLayer(size);
	}

	// Once in the running scene: takes the scene's picture at the layer's size, saves it to the
	// device's pictures, tells the user and leaves the scene.
	@Override
	public void onEnter() {
		super.onEnter();
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		Bitmap picture = Bitmap.createBitmap((int) getContentSize().width, (int) getContentSize().height,
				Bitmap.Config.ARGB_8888);
		// Draws the GL view onto a canvas over the bitmap; the bitmap's width and height are the
		// layer's content size cut to whole pixels.
		CCDirector.sharedDirector().getOpenGLView().draw(new Canvas(picture));
		// insertImage returns null when the save fails, so the toast is posted to the activity's
		// handler only on success, with the model name as the picture's title.
		if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), picture,
				SyvinexData.sharedSyvinexData().getModelName(), null) != null) {
			activity.uiHandler.post(activity.popupSavedToast);
		}
		// Removing itself leaves the scene's child count as it was before the capture, which the
		// camera test checks.
		removeFromParentAndCleanup(true);
	}
}
