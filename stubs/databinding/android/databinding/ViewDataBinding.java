// Stand-in for the data-binding runtime (not served from a registry), written from what the
// app's generated bindings call: collecting the views of a layout and running their bindings.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** Runs the bindings now, when there is anything to bind. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        root.post(this::executePendingBindings);
    }

    /**
     * Empty body in this stub, so no callbacks are notified, unlike the data-binding runtime,
     * which notifies its registered property-change listeners.
     */
    protected void notifyPropertyChanged(int fieldId) {
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Returns the layout's views by binding index: the root at 0, each view whose id the table
     * names at the index it gives, each view tagged "binding_N" at N.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, ad includes, SparseIntArray viewsWithIds) {
        // The includes table is ignored in this stub, so included layouts are never bound, unlike
        // the runtime's mapBindings.
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        collect(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = view.getId() == View.NO_ID ? -1 : viewsWithIds.get(view.getId(), -1);
        // a bound view without an id carries its index in the tag "binding_N"
        if (index < 0 && view.getTag() instanceof String && ((String) view.getTag()).startsWith("binding_")) {
            index = Integer.parseInt(((String) view.getTag()).substring("binding_".length()));
        }
        if (index > 0) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
