package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (not served): a request from WeChat.
 */
public abstract class BaseReq {
}
