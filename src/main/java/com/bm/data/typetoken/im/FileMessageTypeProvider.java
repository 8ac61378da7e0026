package com.bm.data.typetoken.im;

import com.bm.data.typetoken.TypeProvider;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

/**
 * 文件消息的消息体, 由 TalkMessage.body 中的 JSON 读回
 */
public class FileMessageTypeProvider extends TypeProvider<ECFileMessageBody> {
}
