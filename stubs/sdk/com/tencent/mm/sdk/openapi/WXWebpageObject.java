// Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk, served by no registry).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
