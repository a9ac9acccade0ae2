// Stand-in for the cocos2d-android engine's CGRect: an origin and a size.
package org.cocos2d.types;

public class CGRect {
    public final CGPoint origin;
    public final CGSize size;

    private CGRect(CGPoint origin, CGSize size) {
        this.origin = origin;
        this.size = size;
    }

    public static CGRect make(CGPoint origin, CGSize size) {
        return new CGRect(origin, size);
    }
}
