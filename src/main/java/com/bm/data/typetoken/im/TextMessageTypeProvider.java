package com.bm.data.typetoken.im;

import com.bm.data.typetoken.TypeProvider;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * 文本消息的消息体, 由 TalkMessage.body 中的 JSON 读回
 */
public class TextMessageTypeProvider extends TypeProvider<ECTextMessageBody> {
}
