// Stand-in for the cocos2d-android engine's CCMenu: a node holding its menu items.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenu extends CCNode {
    public static CCMenu menu(CCMenuItemSprite... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItemSprite item : items) {
            menu.addChild(item);
        }
        return menu;
    }
}
