// Stand-in for the cocos2d-android engine's CCTexture2D: the picture's asset path and size. Nothing
// is uploaded or drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
    private final String path;
    private final CGSize contentSize;

    CCTexture2D(String path, CGSize contentSize) {
        this.path = path;
        this.contentSize = contentSize;
    }

    public String getPath() {
        return path;
    }

    public CGSize getContentSize() {
        return contentSize;
    }
}
