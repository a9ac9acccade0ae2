/*
 * Builds cocos2d menu items from a single picture and groups them into a positioned menu; the
 * second getButtonItem adds a tag on top of the first, and every item calls the given selector on
 * the target.
 */
package com.syvinex.syvinex;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class SyvinexButton {
	// The pressed state shows the same picture half transparent.
	public static CCMenuItemSprite getButtonItem(String picture, CGPoint position, Object target, String selector) {
		CCSprite pressed = new CCSprite(picture);
		pressed.setOpacity(128);
		CCMenuItemSprite item = CCMenuItemSprite.item(new CCSprite(picture), pressed, target, selector);
		item.setPosition(position);
		return item;
	}

	public static CCMenuItemSprite getButtonItem(String picture, CGPoint position, Object target, String selector, int tag) {
		CCMenuItemSprite item = getButtonItem(picture, position, target, selector);
		item.setTag(tag);
		return item;
	}

	/**
	 * Only the menu's position is set here; each item keeps the position it was given, relative to
	 * the menu.
	 */
	public static CCMenu getButtonMenu(CGPoint position, CCMenuItemSprite... items) {
		CCMenu menu = CCMenu.menu(items);
		menu.setPosition(position);
		return menu;
	}
}
