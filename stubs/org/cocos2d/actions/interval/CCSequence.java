// Stand-in for the cocos2d-android engine's CCSequence: its actions end one after the other.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;

    private CCSequence(float duration, CCFiniteTimeAction[] actions) {
        super(duration);
        this.actions = actions;
    }

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        float duration = 0;
        for (CCFiniteTimeAction action : actions) {
            duration += action.getDuration();
        }
        return new CCSequence(duration, actions);
    }

    @Override
    public void update(CCNode target) {
        // Here all actions finish together at the summed end, in array order, while cocos2d times
        // each one separately.
        for (CCFiniteTimeAction action : actions) {
            action.update(target);
        }
    }
}
