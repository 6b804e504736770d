/*
 * Turns JSON response strings from the magazine API into bean objects. Every public parser follows
 * the same path: null input gives null, the text is parsed, an integer status is read, and only
 * status 1 fills the data part, handing each object to a private helper that copies fields with
 * opt getters. Missing keys become empty strings or 0 rather than errors. A missing or non-object
 * entry where a helper expects an object throws, and the surrounding catch turns the whole result
 * into null. Callers must treat null as a parse failure and check status and error on any non-null
 * bean.
 */
package com.bratevel.common.handler;

import android.text.TextUtils;

import com.bratevel.common.bean.ArtDetailBean;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.bean.ArticleSubBean;
import com.bratevel.common.bean.InfoEntryBean;
import com.bratevel.common.bean.InfoEntrySubBean;
import com.bratevel.common.bean.ListItemMediaBean;
import com.bratevel.common.bean.MagzineBean;
import com.bratevel.common.bean.MagzineSubBean;
import com.bratevel.common.bean.OfflineMagBean;
import com.bratevel.common.bean.OfflineMagSubBean;
import com.bratevel.common.bean.OnlieMagzineBean;
import com.bratevel.common.bean.OnlieMagzineSubBean;
import com.bratevel.common.bean.SearchBean;
import com.bratevel.common.bean.SearchSubBean;
import com.bratevel.common.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultHandler {
	final static private String TAG = "ResultHandler";

	/**
	 * Reads an article's detail. The media array may mix objects and plain strings, and each entry
	 * is reduced to one URL string, so mediaList keeps the array's order and length.
	 */
	public ArtDetailBean getArtDetailBean(String result) {
		if (result == null) {
			return null;
		} else {
			try {
				JSONObject rootJson = new JSONObject(result);
				ArtDetailBean artb = new ArtDetailBean();
				artb.status = rootJson.optInt("status");
				// If data is absent, optJSONObject gives null and the next line throws, so the
				// method returns null instead of a bean with status 1.
				if (artb.status == 1) {
					JSONObject obj = rootJson.optJSONObject("data");
					artb.articleId = obj.optString("articleId");
					artb.magazineId = obj.optString("magazineId");
					artb.title = obj.optString("title");
					artb.magTitle = obj.optString("magTitle");
					artb.content = obj.optString("content");
					ArrayList<String> mediaList = new ArrayList<String>();
					JSONArray mediaListJsonArray = obj.optJSONArray("media");
					int length = mediaListJsonArray == null ? 0
							: mediaListJsonArray.length();
					for (int i = 0; i < length; i++) {
						final Object opt = mediaListJsonArray.opt(i);
						// For an object entry only its mUrl is kept, and the other fields filled
						// by getListItemMediaBean are dropped; for example [{"mUrl":"a"}, "b"]
						// becomes [a, b].
						if (opt instanceof JSONObject) {
							final ListItemMediaBean itemMediaBean = getListItemMediaBean(mediaListJsonArray
									.optJSONObject(i));
							mediaList.add(itemMediaBean.mUrl);
						} else {
							mediaList.add(mediaListJsonArray.optString(i));
						}
					}
					artb.mediaList = mediaList;
				} else {
					artb.error = rootJson.optString("error");
				}
				return artb;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Copies one media entry; absent numeric keys become 0 and absent string keys become empty
	 * strings.
	 */
	private ListItemMediaBean getListItemMediaBean(JSONObject obj) {
		final ListItemMediaBean lsbean = new ListItemMediaBean();
		lsbean.h = obj.optInt("h");
		lsbean.w = obj.optInt("w");
		lsbean.id = obj.optString("id");
		lsbean.url = obj.optString("url");
		lsbean.mUrl = obj.optString("mUrl");
		lsbean.type = obj.optInt("type");
		lsbean.target = obj.optString("target");
		lsbean.action = obj.optInt("action");

		return lsbean;
	}

	public ArticleBean getArticleBean(String result) {
		if (result == null) {
			return null;
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				ArticleBean atb = new ArticleBean();
				List<ArticleSubBean> articleLists = new ArrayList<ArticleSubBean>();
				atb.status = obj.optInt("status");
				if (atb.status == 1) {
					// Each entry is read as an object; a non-object entry gives null, the helper
					// then throws, and the whole parse returns null. nextUrl is stored as given
					// and is empty when the key is missing.
					JSONArray array = obj.optJSONArray("data");
					int size = array == null ? 0 : array.length();
					for (int i = 0; i < size; i++) {
						ArticleSubBean asb = getArticleSubBean(array
								.optJSONObject(i));
						articleLists.add(asb);
					}
					atb.mArticleList = articleLists;
					atb.nexturl = obj.optString("nextUrl");
				} else {
					atb.error = obj.optString("error");
				}
				return atb;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private ArticleSubBean getArticleSubBean(JSONObject obj) {
		ArticleSubBean atb = new ArticleSubBean();
		atb.articleId = obj.optString("articleId");
		atb.magazineId = obj.optString("magazineId");
		atb.title = obj.optString("title");
		atb.magTitle = obj.optString("magTitle");
		atb.des = obj.optString("des");
		atb.thumbnail_small = obj.optString("thumbnail_small");
		// type records whether a small thumbnail is present: optString returns an empty string for
		// a missing key, so type is 0 then and 1 for any non-empty value.
		if (TextUtils.isEmpty(atb.thumbnail_small)) {
			atb.type = 0;
		} else {
			atb.type = 1;
		}
		atb.thumbnail = obj.optString("thumbnail");
		atb.pubDate = obj.optString("pubDate");
		return atb;
	}

	public InfoEntryBean getInfoEntryBean(String result) {
		if (result == null) {
			return null;
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				InfoEntryBean ieb = new InfoEntryBean();
				List<InfoEntrySubBean> ibLists = new ArrayList<InfoEntrySubBean>();
				ieb.status = obj.optInt("status");
				// Same status rule as getArticleBean: error is read only when status is not 1, and
				// nextUrl is also logged under the tag mg.
				if (ieb.status == 1) {
					JSONArray array = obj.optJSONArray("data");
					int size = array == null ? 0 : array.length();
					for (int i = 0; i < size; i++) {
						InfoEntrySubBean isb = getInfoEntrySubBean(array
								.optJSONObject(i));
						ibLists.add(isb);
					}
					ieb.ibLists = ibLists;
					ieb.nexturl = obj.optString("nextUrl");
					Log.i("mg", ieb.nexturl);
				} else {
					ieb.error = obj.optString("error");
				}
				return ieb;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private InfoEntrySubBean getInfoEntrySubBean(JSONObject obj) {
		InfoEntrySubBean isb = new InfoEntrySubBean();
		isb.brandId = obj.optString("brandId");
		isb.magazineId = obj.optString("magazineId");
		isb.title = obj.optString("title");
		isb.issue = obj.optString("issue");
		isb.thumbnail_small = obj.optString("thumbnail_small");
		isb.thumbnail = obj.optString("thumbnail");
		isb.pubDate = obj.optString("pubDate");
		isb.price = obj.optString("price");
		isb.issueType = obj.optString("issueType");
		isb.favDate = obj.optString("favDate");
		return isb;
	}

	public SearchBean getSearchBean(String result) {
		if (result == null) {
			return null;
		} else {
			// The full response text is logged at error level before parsing, as getMagzineBean
			// and getOfflineMagBean also do.
			Log.e(TAG, result);
			try {
				JSONObject obj = new JSONObject(result);
				SearchBean mb = new SearchBean();
				mb.status = obj.optInt("status");
				if (mb.status == 1) {
					JSONObject dataJson = obj.optJSONObject("data");
					// A missing data object or mag array is not treated as an error: the bean
					// comes back with status 1 and mag left unassigned.
					if (null != dataJson) {
						JSONArray magJsonArray = dataJson.optJSONArray("mag");
						if (null != magJsonArray) {
							int length = magJsonArray.length();
							ArrayList<SearchSubBean> searchSubBeanArrayList = new ArrayList<SearchSubBean>();
							for (int i = 0; i < length; i++) {
								JSONObject sbJson = magJsonArray
										.optJSONObject(i);
								SearchSubBean ssb = new SearchSubBean();
								ssb.pubDate = sbJson.optString("pubDate");
								ssb.title = sbJson.optString("title");
								ssb.price = sbJson.optString("price");
								ssb.thumbnail = sbJson.optString("thumbnail");
								ssb.issue = sbJson.optString("issue");
								ssb.thumbnail_small = sbJson
										.optString("thumbnail_small");
								ssb.brandId = sbJson.optString("brandId");
								ssb.magazineId = sbJson.optString("magazineId");
								searchSubBeanArrayList.add(ssb);
							}
							mb.mag = searchSubBeanArrayList;
						}
					}
				} else {
					mb.error = obj.optString("error");
				}
				return mb;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public MagzineBean getMagzineBean(String result) {
		if (result == null) {
			return null;
		} else {
			Log.e(TAG, result);
			try {
				JSONObject obj = new JSONObject(result);
				MagzineBean bean = new MagzineBean();
				bean.status = obj.optInt("status");
				if (bean.status == 1) {
					// Here data is a single object, not an array; if it is missing, the helper
					// throws and the method returns null.
					JSONObject dataJsonObject = obj.optJSONObject("data");

					bean.msb = getMagzineSubBean(dataJsonObject);
				}
				// Unlike the list parsers, error is read for every status, so on success it is an
				// empty string when the response has no error key.
				bean.error = obj.optString("error");
				return bean;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private MagzineSubBean getMagzineSubBean(JSONObject obj) {
		MagzineSubBean msb = new MagzineSubBean();
		msb.brandId = obj.optString("brandId");
		msb.des = obj.optString("des");
		msb.issue = obj.optString("issue");
		msb.magazineId = obj.optString("magazineId");
		msb.period = obj.optString("period");
		msb.press = obj.optString("press");
		msb.pubDate = obj.optString("pubDate");
		msb.purchased = obj.optString("purchased");
		msb.thumbnail = obj.optString("thumbnail");
		msb.title = obj.optString("title");
		// hasArt and online are read as integers and are 0 when absent.
		msb.hasArt = obj.optInt("hasArt");
		msb.online = obj.optInt("online");
		return msb;
	}

	public OnlieMagzineBean getOnlieMagzineBean(String result) {
		if (result == null) {
			return null;
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				OnlieMagzineBean mb = new OnlieMagzineBean();
				mb.status = obj.optInt("status");
				if (mb.status == 1) {
					List<OnlieMagzineSubBean> osbLists = new ArrayList<OnlieMagzineSubBean>();
					JSONArray array = obj.optJSONArray("data");
					int size = array == null ? 0 : array.length();
					for (int i = 0; i < size; i++) {
						OnlieMagzineSubBean osb = getOnlieMagzineSubBean(array
								.optJSONObject(i));
						osbLists.add(osb);
					}
					// osbLists is assigned only on status 1; error below is again read whatever
					// the status.
					mb.osbLists = osbLists;
				}
				mb.error = obj.optString("error");
				return mb;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private OnlieMagzineSubBean getOnlieMagzineSubBean(JSONObject obj) {
		OnlieMagzineSubBean osb = new OnlieMagzineSubBean();
		osb.file_url = obj.optString("file_url");
		osb.page = obj.optString("page");
		osb.small_pic_url = obj.optString("small_pic_url");
		return osb;
	}

	public OfflineMagBean getOfflineMagBean(String result) {
		if (result == null) {
			return null;
		} else {
			Log.e(TAG, result);
			try {
				JSONObject obj = new JSONObject(result);
				OfflineMagBean bean = new OfflineMagBean();
				bean.status = obj.optInt("status");
				if (bean.status == 1) {
					// data is a single object describing the download; if it is missing, the
					// helper throws and the method returns null.
					JSONObject oobj = obj.optJSONObject("data");
					bean.omsbean = getOfflineMagSubBean(oobj);
				}
				bean.error = obj.optString("error");

				return bean;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private OfflineMagSubBean getOfflineMagSubBean(JSONObject obj) {
		OfflineMagSubBean omsbean = new OfflineMagSubBean();
		// Keys map to setters with different names: pdf to url, xflag to protectKey and xtype to
		// type. fileSize is read as a long and is 0 when absent.
		omsbean.setUrl(obj.optString("pdf"));
		omsbean.setProtectKey(obj.optString("xflag"));
		omsbean.setType(obj.optString("xtype"));
		omsbean.setFileSize(obj.optLong("fileSize"));
		JSONObject article = obj.optJSONObject("article");
		// The nested article object is optional; without it the tuwen setters are never called.
		if (article != null) {
			omsbean.setFile_tuwen(article.optString("file"));
			omsbean.setFileSize_tuwen(article.optLong("fileSize"));
			omsbean.setXtype_tuwen(article.optString("xtype"));
		}
		return omsbean;
	}
}
