/*
 * Root data-binding mapper: it registers no layout ids of its own, since its lookup table is
 * created empty and never filled, and collectDependencies hands all work to the library's
 * base-adapters mapper.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import android.databinding.DataBinderMapper;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
