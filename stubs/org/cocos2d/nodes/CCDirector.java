// Stand-in for the cocos2d-android engine's CCDirector. It renders nothing: it holds the view it is
// attached to, its activity, the display size and the running scene, which it enters and leaves.
package org.cocos2d.nodes;

import android.app.Activity;
import android.view.Display;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class CCDirector {
    public static final int kCCDeviceOrientationPortrait = 1;

    private static final CCDirector sharedDirector = new CCDirector();
    private CCGLSurfaceView openGLView;
    private CCScene runningScene;
    private boolean paused;

    public static CCDirector sharedDirector() {
        return sharedDirector;
    }

    public void attachInView(CCGLSurfaceView view) {
        openGLView = view;
    }

    public CCGLSurfaceView getOpenGLView() {
        return openGLView;
    }

    public Activity getActivity() {
        return (Activity) openGLView.getContext();
    }

    /** The view's size, or the activity's display while the view has none yet. */
    public CGSize displaySize() {
        if (openGLView.getWidth() > 0 && openGLView.getHeight() > 0) {
            return CGSize.make(openGLView.getWidth(), openGLView.getHeight());
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        return CGSize.make(display.getWidth(), display.getHeight());
    }

    // Nothing is drawn, so orientation, frame rate display and frame interval change nothing.
    public void setDeviceOrientation(int orientation) {
    }

    public void setDisplayFPS(boolean displayFPS) {
    }

    public void setAnimationInterval(double interval) {
    }

    public void runWithScene(CCScene scene) {
        runningScene = scene;
        scene.onEnter();
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public boolean getIsPaused() {
        return paused;
    }

    /**
     * This only sets a flag, so posted actions still fire, while cocos2d's pause halts every
     * node's actions.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Leaves the running scene and lets go of the view, so that the next activity starts clean. */
    public void end() {
        if (runningScene != null) {
            runningScene.onExit();
            runningScene = null;
        }
        CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
        openGLView = null;
        paused = false;
    }
}
