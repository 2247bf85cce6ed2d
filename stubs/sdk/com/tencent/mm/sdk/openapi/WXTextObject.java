// Stand-in for the old WeChat SDK's WXTextObject (com.tencent.mm.sdk, served by no registry).
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
