package com.bm.data.typetoken;

import com.bm.data.entity.Video;

/**
 * 视频列表 (common/video)
 */
public class VideoTypeTokens extends TypeProvider<Video> {
}
