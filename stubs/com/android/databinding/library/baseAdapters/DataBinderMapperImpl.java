// Stand-in for the mapper of the data-binding adapters library (com.android.databinding:adapters,
// not served), which the app's generated mapper names as its dependency. It maps no layouts.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
