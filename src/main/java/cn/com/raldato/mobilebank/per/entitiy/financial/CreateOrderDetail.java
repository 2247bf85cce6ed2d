/*
 * Carries the process instance id and working-time flag of an order-creation reply; both start
 * null and are read and written only through the plain accessors.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

public class CreateOrderDetail {
	private String PcsInstncId;//PcsInstncId值
	private String isWorkingTime;//处于上班时间   "O-在上班时间内\n  X-在非上班时间" 
	public String getIsWorkingTime() {
		return isWorkingTime;
	}
	public void setIsWorkingTime(String isWorkingTime) {
		this.isWorkingTime = isWorkingTime;
	}
	public String getPcsInstncId() {
		return PcsInstncId;
	}
	public void setPcsInstncId(String pcsInstncId) {
		PcsInstncId = pcsInstncId;
	}

}
