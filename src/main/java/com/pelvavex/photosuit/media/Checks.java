package com.pelvavex.photosuit.media;

/**
 * Argument checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Returns {@code reference}, or throws NullPointerException when it is null. */
    public static <T> T notNull(T reference) {
        // Because the argument is returned, the check can sit inline in an assignment, as
        // EventDispatcher uses it.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
