/*
 * Turns offline article detail into displayable HTML. The constructor loads an asset template
 * once, and initTemplate fills its placeholders for each article. handlerContent points media URLs
 * in the body at local files and wraps each img tag in a div.
 */
package com.bratevel.common.offlinetw;

import android.content.Context;
import android.text.TextUtils;

import com.bratevel.common.bean.ArtDetailBean;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.handler.FileHandler;
import com.bratevel.common.util.ConstantUtil;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentDataManager {
	private String moban;
	private Context context;
	
	public ContentDataManager(Context context){
		this.context=context;
		moban=FileHandler.getAssetString(context,"html/template.html");
	}
	
	
	/**
	 * 初始化模板对象
	 */
	public String initTemplate(ArticleSubBean asbItem) {
		// Each call starts from the untouched template: {title} and {subtitle2} become empty and
		// {subtitle1} takes the magazine title, while the stored template stays unchanged.
		String tempMoban=moban.replace("{title}", "");
		tempMoban=tempMoban.replace("{subtitle1}", asbItem.magTitle);
		tempMoban=tempMoban.replace("{subtitle2}", "");
		return tempMoban;
	}
	
	/**
	 * 获取主体内容
	 */
	public ArtDetailBean handlerContent(ArtDetailBean detailBean) {
		String content = detailBean.content;
		if (!TextUtils.isEmpty(content)) {
			List<String> mediaList = detailBean.mediaList;
			// 1:首先替换图片为本地图片
			if (mediaList != null && mediaList.size() > 0) {
				for (String media : mediaList) {
					// Media live under "tw" plus the magazine id. A file named by the MD5 of the
					// URL is preferred over one named by the raw URL, and when neither exists the
					// remote reference stays in the content.
					String mediaPath = ConstantUtil.getTwMediaPath("tw" + detailBean.magazineId, ContentDataManager.getMD5(media));
					File mediaFile = new File(mediaPath);
					if (mediaFile.exists()) {
						content = content.replace(media, mediaPath);
					} else {
						mediaPath = ConstantUtil.getTwMediaPath("tw" + detailBean.magazineId,media);
						mediaFile = new File(mediaPath);
						if (mediaFile.exists()) {
							content = content.replace(media, mediaPath);
						}
					}
				}
			}
			content = fiterHtmlTag(content, "<img([^>]*?)>");
			detailBean.content = content;
		}
		return detailBean;
	}
	
	/**
	 * 用div包裹匹配到的标签
	 * @param html
	 * @param tagRegex
	 * @return 处理后的html
	 */
	public static String fiterHtmlTag(String html, String tagRegex) {
		Pattern pattern = Pattern.compile(tagRegex);
		Matcher matcher = pattern.matcher(html);
		// The matcher walks the original input, while each match's text is replaced everywhere in
		// the returned copy.
		boolean result = matcher.find();
		while (result) {
			String group0 = matcher.group(0);
			html = html.replace(group0, "<div>" + group0 + "</div>");
			result = matcher.find();
		}
		return html;
	}
	public static String getMD5(String info) {
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// Each char is cast to a byte, keeping only its low 8 bits, before hashing.
			char[] chars = info.toCharArray();
			byte[] bytes = new byte[chars.length];

			for (int i = 0; i < chars.length; i++) {
				bytes[i] = (byte) chars[i];
			}
			// 使用指定的字节更新摘要
			mdInst.update(bytes);
			// 获得摘要
			byte[] md = mdInst.digest();
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < md.length; i++) {
				int val = ((int) md[i]) & 0xff;
				// Pads values below 16, e.g. 0x0a gives "0a", so a successful digest yields 32
				// lowercase hex chars; any exception returns "".
				if (val < 16)
					hexValue.append("0");
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
