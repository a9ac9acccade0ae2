// Stand-in for the cocos2d-android engine's CCSprite: a node showing a picture from the assets. Its
// content size is the picture's, or the rect's where one is given. It draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private int opacity = 255;

    public CCSprite(String path) {
        setTexture(CCTextureCache.sharedTextureCache().addImage(path));
        setTextureRect(CGRect.make(CGPoint.make(0, 0), texture.getContentSize()));
    }

    public CCSprite(String path, CGRect rect) {
        setTexture(CCTextureCache.sharedTextureCache().addImage(path));
        setTextureRect(rect);
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
    }

    /**
     * Only the rect's size is kept; its origin, which cocos2d uses to pick part of the picture, is
     * dropped.
     */
    public void setTextureRect(CGRect rect) {
        setContentSize(rect.size);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
