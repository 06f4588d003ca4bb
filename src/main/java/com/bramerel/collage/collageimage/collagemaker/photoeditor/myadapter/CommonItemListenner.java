package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

// interface phần tử chung của adapter bắt sự kiện khi click vào phần tử
public interface CommonItemListenner {
    // hàm click vào item return vị trí và đối lượng
    void onItemClick(int position, Object t);
}
