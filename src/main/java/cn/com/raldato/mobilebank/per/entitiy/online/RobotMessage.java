/*
 * Wraps a single RebotContext so the robot's reply details travel together as one nested object.
 */
package cn.com.raldato.mobilebank.per.entitiy.online;

/***
 * 机器人实体类
 * 
 */
public class RobotMessage {
	private RebotContext rebotContext;

	public RebotContext getRebotContext() {
		return rebotContext;
	}

	public void setRebotContext(RebotContext rebotContext) {
		this.rebotContext = rebotContext;
	}

}
