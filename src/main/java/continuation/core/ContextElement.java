/*
 * Base for coroutine context elements that all register under one shared static key, so a
 * coroutine context holds at most one ContextElement at a time.
 */
package continuation.core;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ContextElement extends AbstractCoroutineContextElement {
    protected ContextElement() {
        super(key);
    }

    public static final Key key = new Key(null);

    public static final class Key implements CoroutineContext.Key<ContextElement> {
        public Key(DefaultConstructorMarker marker) {
            this();
        }

        private Key() {
        }
    }
}
