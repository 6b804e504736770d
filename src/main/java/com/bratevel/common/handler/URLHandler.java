/*
 * Sends API requests by posting a body built by the caller, either to fixed endpoint templates or
 * to URLs the caller supplies, through one shared ApiClient, and returns the raw response text.
 * Template methods put ids into their placeholders with String.replace before posting, so the
 * caller decides both the body and the values placed in the path.
 */
package com.bratevel.common.handler;

import com.bratevel.common.log.Log;
import com.bratevel.common.util.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLHandler {
	/*** 获取内容接口 ****/

	private ApiClient apiClient = new ApiClient();

	/**
	 * Posts to the URL the caller gives, unchanged; the body is logged under the tag mg first.
	 */
	public String getInfoEntryResult(String body, String url) {
		Log.i("mg", "getInfoEntryResult body:" + body);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 取得最新文章列表
	 * 
	 * @param body
	 * @return
	 */
	public String getReCommendCategoryRuslt(String body) {
		String url = "http://magazine-api.example/v1/Article/lists/";
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 获取最新文章列表的更多
	 * 
	 * @param body
	 * @param url
	 * @return
	 */
	public String getReCommendCategoryRuslt(String body, String url) {
		// The one-argument overload posts to the fixed list endpoint, while this one posts to a
		// URL supplied by the caller instead.
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 获取期刊分类
	 * 
	 * @param body
	 * @return
	 */
	public String getCategoryByMagResult(String body) {
		String url = "http://magazine-api.example/v1/Magazine/category/";
		return apiClient.http_single_post(url, body);
	}

	public String getMoreArticleLists(String body, String url) {
		Log.i("mg", "url = " + url);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 文章列表接口
	 * 
	 * @param body
	 * @return
	 */
	public String getArticleLists(String body) {
		String url = "http://magazine-api.example/v1/Article/lists/";
		Log.i("mg", "url = " + url);
		return apiClient.http_single_post(url, body);
	}

	public String getMagCategory(String body, String id, String type) {
		String url = "http://magazine-api.example/v1/Magazine/lists/id/{$categoryid}/type/{$type}";
		// String.replace swaps every occurrence and throws NullPointerException for a null id or
		// type, so both must be non-null; values go in without URL encoding, so an id of 12 and a
		// type of 3 give a path ending in id/12/type/3.
		url = url.replace("{$categoryid}", id);
		url = url.replace("{$type}", type);
		Log.i("mg", "url = " + url);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 搜索接口
	 * 
	 * @param body
	 * @param searchKey
	 * @return
	 */
	public String getSearch(String body, String searchKey) {
		String url = "http://magazine-api.example/v1/Magazine/search/key/{$key}";
		// The key goes into the path as given; getSearchResult builds the same URL but encodes the
		// key first.
		url = url.replace("{$key}", searchKey);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 取得期刊描述接口
	 * 
	 * @param body
	 * @param magId
	 * @return
	 */
	public String getMagzineDes(String body, String magId) {
		String url = "http://magazine-api.example/v1/Magazine/issue/id/{$magzineId}/";
		url = url.replace("{$magzineId}", magId);
		return apiClient.http_single_post(url, body);
	}

	public String getMoreArticleInMag(String body, String nextUrl) {
		// No template is used here: the caller's URL is posted exactly as passed.
		return apiClient.http_single_post(nextUrl, body);
	}

	public String getArticleInMag(String body, String magId) {
		String url = "http://magazine-api.example/v1/Article/lists/id/{$magazineId}";
		url = url.replace("{$magazineId}", magId);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 取得期刊过期信息
	 * 
	 * @param body
	 * @param brandId
	 * @return
	 */
	public String getMagzineOverdue(String body, String brandId) {
		String url = "http://magazine-api.example/v1/Magazine/overdue/id/{$brandId}/";
		url = url.replace("{$brandId}", brandId);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 取得期刊的相关推荐
	 * 
	 * @param body
	 * @param magzineId
	 * @return
	 */
	public String getMagzineReCommon(String body, String magzineId) {
		String url = "http://magazine-api.example/v1/Magazine/related/id/{$magzineId}/";
		url = url.replace("{$magzineId}", magzineId);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 取得期刊的在线阅读内容
	 * 
	 * @param body
	 * @param magId
	 * @return
	 */
	public String getMagzineOnline(String body, String magId) {
		String url = "http://magazine-api.example/v1/Magazine/online/id/{$magzineId}/";
		url = url.replace("{$magzineId}", magId);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 取得离线期刊的信息
	 * 
	 * @param body
	 * @param magId
	 * @return
	 */
	public String getMagzineOffline(String body, String magId) {
		String url = "http://magazine-api.example/v1/Magazine/download/id/{$magzineId}/";
		url = url.replace("{$magzineId}", magId);
		// The URL and body are logged at debug level under the tag ww before the request.
		android.util.Log.d("ww", "url:" + url);
		android.util.Log.d("ww", "body:" + body);
		return apiClient.http_single_post(url, body);
	}

	/**
	 * 获取文章详情
	 * 
	 * @param body
	 * @param articleId
	 * @return
	 */
	public String getArticleDetail(String body, String articleId) {
		String url = "http://magazine-api.example/v1/Article/read/id/{$articleId}/type/html";
		url = url.replace("{$articleId}", articleId);
		return apiClient.http_single_post(url, body);
	}

	/*** 获取内容接口 ****/

	public String getSearchResult(String key, String body) {
		String url = "http://magazine-api.example/v1/Magazine/search/key/{$key}";
		try {
			// URLEncoder uses form encoding, so a key of "red car" becomes "red+car" and non-ASCII
			// characters become percent-escaped UTF-8 bytes; if the charset were rejected, the raw
			// key would be used.
			key = URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url = url.replace("{$key}", key);
		return apiClient.http_single_post(url, body);
	}

}
