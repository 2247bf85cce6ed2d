// Stand-in for the Tencent lbssearch SDK's DrivingParam.
package com.tencent.lbssearch.object.param;

public class DrivingParam extends RoutePlanningParam {
	public DrivingParam policy(DrivingPolicy policy) {
		this.policy = policy;
		return this;
	}
}
