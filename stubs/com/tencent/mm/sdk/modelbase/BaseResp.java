package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (not served): a response from WeChat.
 */
public abstract class BaseResp {
}
