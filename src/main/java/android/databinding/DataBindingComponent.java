package android.databinding;

/**
 * The app's binding component, as a binding compiler makes it: the getters for the binding adapters that
 * need an instance. This app's layouts use only static adapters, so it has none.
 */
public interface DataBindingComponent {
}
