// Stand-in for the data-binding runtime (not served from a registry): the component interface
// that generated bindings receive; this app's bindings use no binding adapters of their own.
package android.databinding;

public interface DataBindingComponent {
}
