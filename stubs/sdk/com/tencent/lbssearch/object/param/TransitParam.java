// Stand-in for the Tencent lbssearch SDK's TransitParam.
package com.tencent.lbssearch.object.param;

public class TransitParam extends RoutePlanningParam {
	public TransitParam policy(TransitPolicy policy) {
		this.policy = policy;
		return this;
	}
}
