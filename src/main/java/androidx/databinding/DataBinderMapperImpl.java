package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates. The data binding compiler normally
 * generates it; here it joins the mappers of the app's modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Each module's mapper must be listed here, or its layouts get no binding.
    addMapper(new module.login.DataBinderMapperImpl());
    addMapper(new com.calvodex.commonsetting.DataBinderMapperImpl());
    addMapper(new com.calvodex.apm.DataBinderMapperImpl());
  }
}
