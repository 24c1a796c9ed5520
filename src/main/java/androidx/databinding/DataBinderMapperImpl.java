package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates; it merges this module's mapper and its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valtavo.hot.DataBinderMapperImpl());
  }
}
