/*
 * Base type for item callbacks; its long-press hook does nothing unless a subclass overrides it.
 */
package app.listener;

public abstract class ItemActionListener {
    public void onItemLongPress() {
    }
}
