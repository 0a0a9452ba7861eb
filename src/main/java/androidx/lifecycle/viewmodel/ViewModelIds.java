/*
 * Holds a single compile-time integer id constant in a nested Id class.
 */
package androidx.lifecycle.viewmodel;

public final class ViewModelIds {
    public static final class Id {
        public static final int view_tree_view_model_store_owner = 2131099870;

    }
}
