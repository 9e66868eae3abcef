package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of the pretty fan numbers on sale, with the count of the filter.
 */
public class SelectFansLianghaoItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<FansContentLianghao> throwsPrettyFansNoList;
	private int throwCount;

	public List<FansContentLianghao> getThrowsPrettyFansNoList() {
		return throwsPrettyFansNoList;
	}

	public int getThrowCount() {
		return throwCount;
	}

	/** One pretty fan number: its price, the price for the user and its type (3 = for members). */
	public static class FansContentLianghao implements Serializable {

		private static final long serialVersionUID = 1L;
		private String id;
		private int prettyFansNo;
		private double showPrice;
		private double userPrice;
		private int prettyFansNoType;

		public String getId() {
			return id;
		}

		public int getPrettyFansNo() {
			return prettyFansNo;
		}

		public double getShowPrice() {
			return showPrice;
		}

		public double getUserPrice() {
			return userPrice;
		}

		public int getPrettyFansNoType() {
			return prettyFansNoType;
		}
	}
}
