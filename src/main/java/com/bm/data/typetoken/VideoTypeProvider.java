package com.bm.data.typetoken;

import com.bm.data.entity.VideoType;

/**
 * 视频分类列表
 */
public class VideoTypeProvider extends TypeProvider<VideoType> {
}
