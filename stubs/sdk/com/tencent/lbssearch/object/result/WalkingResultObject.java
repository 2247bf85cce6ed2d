// Stand-in for the Tencent lbssearch SDK's WalkingResultObject.
package com.tencent.lbssearch.object.result;

public class WalkingResultObject extends RoutePlanningObject {
	public Result<Route> result = new Result<Route>();
}
