/*
 * Builds the shared request parameters that go with API calls, and keeps search history as a JSON
 * array of strings in a file at the path from ConstantUtil. saveSearchHistory and getSearchHistory
 * work as a pair: the first writes the list in order as JSON text, and the second reads that text
 * back into a list, so both must agree on the path and the format.
 */
package com.bratevel.common.handler;

import android.content.Context;

import com.bratevel.common.util.CommonBaseUtil;
import com.bratevel.common.util.ConstantUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHandler {

	/**
	 * Static, so callers need no instance; each call builds a new object holding seven device and
	 * app fields read through CommonBaseUtil.
	 */
	public static JSONObject getBaseParameter(Context context) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("udid", CommonBaseUtil.getUdid(context));
			obj.put("platform", CommonBaseUtil.getPlatform(context));
			obj.put("os", CommonBaseUtil.getOs(context));
			obj.put("osType", CommonBaseUtil.getOsType(context));
			obj.put("appId", CommonBaseUtil.getAppId(context));
			obj.put("version", CommonBaseUtil.getVersion(context));
			obj.put("bundleId", CommonBaseUtil.getBundleId(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 保存搜索历史
	 * 
	 * @param history
	 */
	public void saveSearchHistory(List<String> history) {
		// A null list leaves any stored history untouched, while an empty list still overwrites it
		// with an empty array.
		if (null == history) {
			return;
		}
		JSONArray jsonArray = new JSONArray(history);
		String filePath = ConstantUtil.getSearchHistoryPath();
		FileHandler fileHandler = new FileHandler();
		fileHandler.writeResultToFile(filePath, jsonArray.toString());
	}

	/**
	 * 获取搜索历史 (可能为空)
	 * 
	 * @return
	 */
	public ArrayList<String> getSearchHistory() {
		try {
			String filePath = ConstantUtil.getSearchHistoryPath();
			File file = new File(filePath);
			// No file means no history has been saved yet, and callers then get null rather than
			// an empty list.
			if (!file.exists()) {
				return null;
			}
			FileHandler fileHandler = new FileHandler();
			String contentstr = fileHandler.getContentByFile(filePath);
			JSONArray jsonArray = new JSONArray(contentstr);
			if (null != jsonArray) {
				ArrayList<String> stringArrayList = new ArrayList<String>();
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					// optString turns non-string entries into their text form, so every stored
					// entry comes back as a string.
					stringArrayList.add(jsonArray.optString(i));
				}
				return stringArrayList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
