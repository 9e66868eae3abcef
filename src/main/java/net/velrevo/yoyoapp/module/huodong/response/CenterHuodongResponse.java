package net.velrevo.yoyoapp.module.huodong.response;

import java.util.List;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One page of the event centre: four category lists, with the join type and time cursor for the next page.
 */
public class CenterHuodongResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<HuodongCentralityBean> list1;
	private List<HuodongCentralityBean> list2;
	private List<HuodongCentralityBean> list3;
	private List<HuodongCentralityBean> list4;
	private int jointype;
	private String bigintTime;

	public List<HuodongCentralityBean> getList1() {
		return list1;
	}

	public List<HuodongCentralityBean> getList2() {
		return list2;
	}

	public List<HuodongCentralityBean> getList3() {
		return list3;
	}

	public List<HuodongCentralityBean> getList4() {
		return list4;
	}

	public int getJointype() {
		return jointype;
	}

	public String getBigintTime() {
		return bigintTime;
	}
}
