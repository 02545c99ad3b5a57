// Stand-in for the UC game SDK's OrderInfo (cn.gundam.sdk.shell.open), which no registry serves: the order that pay answers with.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
	private String orderId;
	private float orderAmount;
	private int payWay;
	private String payWayName;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}

	public void setPayWayName(String payWayName) {
		this.payWayName = payWayName;
	}

	@Override
	public String toString() {
		return "OrderInfo{orderId=" + orderId + ", orderAmount=" + orderAmount + ", payWay=" + payWay
				+ ", payWayName=" + payWayName + "}";
	}
}
