package android.databinding;

/**
 * The app's mapper, as a binding compiler makes it: the app's layouts' mapper and, through it, those of the
 * libraries it depends on.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Adds the app module's own mapper; lookups for this app's layouts go through it.
        addMapper(new com.ixvoro.android.lqstation.DataBinderMapperImpl());
    }
}
