// Stand-in for the cocos2d-android engine's CCCallFunc: calls its target's method of that name, with
// no argument.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
    private final Object target;
    private final String selector;

    private CCCallFunc(Object target, String selector) {
        super(0);
        this.target = target;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    public void update(CCNode node) {
        try {
            // Unlike the engine, which only logs a failed lookup or call, this stub throws.
            target.getClass().getMethod(selector).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(selector, e);
        }
    }
}
