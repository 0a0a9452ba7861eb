/*
 * Holds two compile-time integer id constants in a nested Id class, with no behavior of its own.
 */
package androidx.customview.poolingcontainer;

public final class PoolingContainerIds {
    public static final class Id {
        public static final int is_pooling_container_tag = 2131099815;
        public static final int pooling_container_listener_holder_tag = 2131099826;

    }
}
