// Stand-in for the cocos2d-android engine's CCMoveTo: ends with its target at the position given.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
    private final CGPoint endPosition;

    private CCMoveTo(float duration, CGPoint endPosition) {
        super(duration);
        this.endPosition = endPosition;
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    /**
     * The target jumps here, while cocos2d moves it step by step.
     */
    @Override
    public void update(CCNode target) {
        target.setPosition(endPosition);
    }
}
