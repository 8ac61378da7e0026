package com.bm.data.typetoken;

import com.bm.data.entity.Album;

/**
 * 相册照片列表
 */
public class AlbumTypeProvider extends TypeProvider<Album> {
}
