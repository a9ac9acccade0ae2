// Stand-in for the cocos2d-android engine's CCMenuItemSprite: a menu item showing its normal picture,
// with a selected one kept hidden, that calls its target's method of that name with itself as the
// sender when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCNode {
    private final Object target;
    private final String selector;

    private CCMenuItemSprite(CCNode normalImage, CCNode selectedImage, Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setContentSize(normalImage.getContentSize());
        addChild(normalImage);
        selectedImage.setVisible(false);
        addChild(selectedImage);
    }

    public static CCMenuItemSprite item(CCNode normalImage, CCNode selectedImage, Object target, String selector) {
        return new CCMenuItemSprite(normalImage, selectedImage, target, selector);
    }

    public void activate() {
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(selector, e);
        }
    }
}
