// Stand-in for the cocos2d-android engine's CGSize.
package org.cocos2d.types;

public class CGSize {
    /**
     * These fields are fixed here, unlike cocos2d's mutable CGSize.
     */
    public final float width;
    public final float height;

    private CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static CGSize make(float width, float height) {
        return new CGSize(width, height);
    }

    public float getHeight() {
        return height;
    }
}
