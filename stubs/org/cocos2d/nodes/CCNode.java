// Stand-in for the cocos2d-android engine's CCNode. It draws nothing: it keeps the state that the
// scene's code sets and reads (children, tag, position, anchor point, scale, visibility, content size)
// and enters and leaves the running scene with its children.
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private CCNode parent;
    private boolean running;
    private int tag;
    private boolean visible = true;
    private float scaleX = 1;
    private float scaleY = 1;
    private CGPoint position = CGPoint.make(0, 0);
    private CGPoint anchorPoint = CGPoint.make(0.5f, 0.5f);
    private CGSize contentSize = CGSize.make(0, 0);

    public void addChild(CCNode child) {
        children.add(child);
        child.parent = this;
        if (running) {
            child.onEnter();
        }
    }

    /**
     * The cleanup flag is ignored here, while cocos2d, when it is true, stops the node's actions
     * and scheduled calls.
     */
    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
            if (running) {
                onExit();
            }
        }
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.onExit();
        }
    }

    /** The action reaches its end once its duration has passed on the main thread. */
    public void runAction(final CCFiniteTimeAction action) {
        // Nothing can cancel this post, so the action still fires after the node leaves the scene
        // or the director pauses; cocos2d stops a node's actions with it and returns the action
        // from runAction.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                action.update(CCNode.this);
            }
        }, (long) (action.getDuration() * 1000));
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public CGPoint getPosition() {
        return position;
    }

    public void setPosition(CGPoint position) {
        this.position = position;
    }

    public void setPosition(float x, float y) {
        this.position = CGPoint.make(x, y);
    }

    public void setAnchorPoint(CGPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    public void setContentSize(CGSize contentSize) {
        this.contentSize = contentSize;
    }
}
