// Stand-in for the Tencent lbssearch SDK's BaseObject (base of every search result).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
	public int status;
	public String message;
}
