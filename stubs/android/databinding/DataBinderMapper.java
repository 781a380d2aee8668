/*
 * Stand-in for the data-binding runtime's DataBinderMapper (com.android.databinding:library 3.x): what a binding
 * compiler's mapper answers: the binding class for an inflated layout, and the mappers of the libraries it uses.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Lacks the library's convertBrIdToString and getLayoutId.
 */
public abstract class DataBinderMapper {

    /** The binding for layoutId's root view, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
