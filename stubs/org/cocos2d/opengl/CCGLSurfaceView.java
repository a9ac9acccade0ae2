// Stand-in for the cocos2d-android engine's CCGLSurfaceView: a plain View that draws nothing and
// hands each touch down to the touch dispatcher's delegates.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves, lifts and cancels are dropped here, while cocos2d passes those on too.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            CCTouchDispatcher.sharedDispatcher().touchesBegan(event);
        }
        return true;
    }
}
