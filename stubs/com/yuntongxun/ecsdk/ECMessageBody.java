// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) message body base type.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
