// Stand-in for the cocos2d-android engine's CCFiniteTimeAction: an action with a duration that, once
// run, brings its target to the action's end state.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
    private final float duration;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Here update takes the target, not cocos2d's elapsed-time fraction.
     */
    public abstract void update(CCNode target);
}
