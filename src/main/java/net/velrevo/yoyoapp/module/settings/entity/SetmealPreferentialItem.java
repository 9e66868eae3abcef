/*
 * Carries the reply for package offers: the Response fields it inherits, plus a data list of
 * SetmealPreferential entries that are exposed only through getters.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of the package offers.
 */
public class SetmealPreferentialItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<SetmealPreferential> data;

	public List<SetmealPreferential> getData() {
		return data;
	}

	/** One package offer: id, name, price, discount text and months. */
	public static class SetmealPreferential implements Serializable {

		/**
		 * The nested offer class has its own serial version because its entries are serialized
		 * inside the outer list.
		 */
		private static final long serialVersionUID = 1L;
		private String packageId;
		private String name;
		private double price;
		private String monthly;
		/**
		 * A whole count of months the package lasts, kept apart from price and from the monthly
		 * text.
		 */
		private int validMonth;

		public String getPackageId() {
			return packageId;
		}

		public String getName() {
			return name;
		}

		public double getPrice() {
			return price;
		}

		public String getMonthly() {
			return monthly;
		}

		public int getValidMonth() {
			return validMonth;
		}
	}
}
