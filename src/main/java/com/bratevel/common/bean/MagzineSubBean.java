/*
 * Holds magazine detail fields, all as strings except the int flags online and hasArt.
 */
package com.bratevel.common.bean;

/**
 * 获取杂志详情的bean
 * @classname MagzineSubBean
 */
public class MagzineSubBean {

		public String magazineId;
		public String thumbnail;
		public String title;
		public String des;
		public String price;
		public String press;
		public String period;
		public String purchased;
		public String issue;
		public String brandId;
		public String pubDate;
		public int online;
		public int hasArt;
}
