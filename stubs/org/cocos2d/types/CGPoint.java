// Stand-in for the cocos2d-android engine's CGPoint: a point in the scene's coordinates.
package org.cocos2d.types;

public class CGPoint {
    /**
     * These fields are final here, while cocos2d's points can be changed in place.
     */
    public final float x;
    public final float y;

    private CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint make(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint ccp(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint ccpAdd(CGPoint a, CGPoint b) {
        return new CGPoint(a.x + b.x, a.y + b.y);
    }

    public static CGPoint ccpSub(CGPoint a, CGPoint b) {
        return new CGPoint(a.x - b.x, a.y - b.y);
    }
}
