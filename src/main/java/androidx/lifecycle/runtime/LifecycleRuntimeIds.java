/*
 * Holds a single compile-time integer id constant in a nested Id class.
 */
package androidx.lifecycle.runtime;

public final class LifecycleRuntimeIds {
    public static final class Id {
        public static final int view_tree_lifecycle_owner = 2131099867;

    }
}
