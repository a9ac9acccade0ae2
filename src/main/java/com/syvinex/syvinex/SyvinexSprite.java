/*
 * Subclasses CCSprite so that both constructors anchor the sprite at (0, 1), its top-left corner.
 * In cocos2d's y-up space, a part set at y 400 in a 400-high container therefore hangs from the
 * container's top. The other methods swap the texture and derive the scale from a target size.
 */
package com.syvinex.syvinex;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTexture2D;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

// A sprite placed by its top-left corner
public class SyvinexSprite extends CCSprite {

	public SyvinexSprite(String path) {
		super(path);
		setAnchorPoint(CGPoint.ccp(0, 1));
	}

	public SyvinexSprite(String path, CGRect rect) {
		super(path, rect);
		setAnchorPoint(CGPoint.ccp(0, 1));
	}

	public static SyvinexSprite sprite(String path) {
		return new SyvinexSprite(path);
	}

	public static SyvinexSprite sprite(String path, CGRect rect) {
		return new SyvinexSprite(path, rect);
	}

	// Shows another picture at its own size
	public void setImage(String path) {
		// The texture cache loads a path once and returns the same texture later. Resetting the
		// rect to the whole new texture stops the old picture's rect from cropping or stretching
		// the new one.
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(path);
		setTexture(texture);
		setTextureRect(CGRect.make(CGPoint.ccp(0, 0), texture.getContentSize()));
	}

	public void setFillSize(CGSize size) {
		// The X and Y scales are set apart, so the aspect ratio is not kept: 100 x 200 content
		// filled to 320 x 470 gives a scale of 3.2 by 2.35.
		setScaleX(size.width / getContentSize().width);
		setScaleY(size.height / getContentSize().height);
	}

	public void setFitHeight(float height) {
		// One uniform scale from the height: content 400 high fitted to 470 gives 1.175 on both
		// axes.
		setScale(height / getContentSize().height);
	}

	public float getRealContentWidth() {
		// Counts only this sprite's own X scale, not any scale set on its parents.
		return getContentSize().width * getScaleX();
	}
}
