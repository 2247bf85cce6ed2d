// Stand-in for the Tencent lbssearch SDK's DrivingResultObject.
package com.tencent.lbssearch.object.result;

public class DrivingResultObject extends RoutePlanningObject {
	public Result<Route> result = new Result<Route>();
}
