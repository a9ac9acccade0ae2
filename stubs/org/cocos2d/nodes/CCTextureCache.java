// Stand-in for the cocos2d-android engine's CCTextureCache: reads each picture's size from the
// running activity's assets once.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
    private static final CCTextureCache sharedCache = new CCTextureCache();
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        return sharedCache;
    }

    public CCTexture2D addImage(String path) {
        CCTexture2D texture = textures.get(path);
        if (texture == null) {
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Only the bitmap's width and height are kept; unlike the engine, no texture is
                // made from it.
                texture = new CCTexture2D(path, CGSize.make(bitmap.getWidth(), bitmap.getHeight()));
            } catch (IOException e) {
                throw new IllegalArgumentException("no picture " + path, e);
            }
            textures.put(path, texture);
        }
        return texture;
    }
}
