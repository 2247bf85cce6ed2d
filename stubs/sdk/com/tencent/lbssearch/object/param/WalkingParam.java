// Stand-in for the Tencent lbssearch SDK's WalkingParam.
package com.tencent.lbssearch.object.param;

public class WalkingParam extends RoutePlanningParam {
}
