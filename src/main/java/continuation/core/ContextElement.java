package continuation.core;

public abstract class ContextElement extends lc.a_2 {
    protected ContextElement() {
        super(null);
    }

    public static final Key key = new Key(null);

    /**
     * The public constructor ignores its marker argument.
     */
    public static final class Key implements lc.g_2.c_2 {
        public Key(tc.g_2 marker) {
            this();
        }

        private Key() {
        }
    }
}
