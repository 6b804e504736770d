/*
 * Fetches magazine, article, category and search data as JSON, parses it through ResultHandler
 * and, for most lists, keeps a file cache. The cached getters ask FileHandler whether to go to the
 * network, fall back to the cached file when the web result is empty, and rewrite the file only
 * when a web response parses into a usable bean. The paging and search getters always query the
 * network without caching. The offline getters read decrypted JSON from an unzipped package
 * directory.
 */
package com.bratevel.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bratevel.common.bean.ArtDetailBean;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.bean.InfoEntryBean;
import com.bratevel.common.bean.MagzineBean;
import com.bratevel.common.bean.OfflineMagBean;
import com.bratevel.common.bean.OnlieMagzineBean;
import com.bratevel.common.bean.SearchBean;
import com.bratevel.common.handler.FileHandler;
import com.bratevel.common.handler.JsonHandler;
import com.bratevel.common.handler.ResultHandler;
import com.bratevel.common.handler.URLHandler;
import com.bratevel.common.handler.ZipFileHandler;
import com.bratevel.common.util.ConstantUtil;

import java.io.File;

/**
 * 负责加载杂志所有列表数据的类
 */
public class LoadDataManager {

	/**
	 * Lazily created singleton; only the context passed on the first getInstance call is kept, and
	 * contexts passed by later callers are ignored.
	 */
	private static LoadDataManager Instance;
	private Context context;
	private URLHandler urlHandler;
	private ResultHandler resultHandler;
	private FileHandler fileHandler;

	public static LoadDataManager getInstance(Context context) {
		if (Instance == null) {
			Instance = new LoadDataManager(context);
		}
		return Instance;
	}

	private LoadDataManager(Context context) {
		this.context = context;
		urlHandler = new URLHandler();
		resultHandler = new ResultHandler();
		fileHandler = new FileHandler();
	}

	/**
	 * 获取搜索结果
	 * 
	 * @return SearchBean
	 */
	public SearchBean getSearchBean(String searchKey) {
		// Search results are never cached; the key goes to URLHandler alongside the base request
		// body.
		String result = urlHandler.getSearch(getBody(), searchKey);
		SearchBean sb = resultHandler.getSearchBean(result);
		return sb;
	}

	/**
	 * 更多文章列表
	 * 
	 * @param url
	 * @return ArticleBean
	 */
	public ArticleBean getMoreArticleBean(String type, String url) {
		String result = urlHandler.getMoreArticleLists(getBody(), url);
		ArticleBean atb = resultHandler.getArticleBean(result);
		return atb;
	}

	/**
	 * 获取文章列表数据
	 * 
	 * @return ArticleBean
	 */
	public ArticleBean getArticleBean(String type) {
		// This is the shared pattern: if getNeedLoad is false, or the network returns null or "",
		// the result comes from the cache file. A non-empty web result is written back only if it
		// parses with a non-null mArticleList, so a response that fails that check does not
		// replace the cache.
		String filePath = ConstantUtil.getArticleList(type);
		boolean isLoad = fileHandler.getNeedLoad(filePath);
		String result = null;
		if (isLoad) {
			result = urlHandler.getArticleLists(getBody());
		}
		boolean isFromWeb = false;
		if (TextUtils.isEmpty(result)) {
			result = fileHandler.getContentByFile(filePath);
		} else {
			isFromWeb = true;
		}
		ArticleBean atb = resultHandler.getArticleBean(result);
		if (atb != null && atb.mArticleList != null) {
			if (isFromWeb) {
				fileHandler.writeResultToFile(filePath, result);
			}
		}
		return atb;
	}

	/**
	 * 获取分类列表值
	 * 
	 * @param categoryId
	 * @return InfoEntryBean
	 */
	public InfoEntryBean getNewInfoEntryBean(String categoryId, String type) {
		// The cache key joins category and type, e.g. category "12" with type "new" gives
		// "12_new", so each pair is cached separately.
		String filePath = ConstantUtil.getMagList(categoryId + "_" + type);
		boolean isLoad = fileHandler.getNeedLoad(filePath);
		String result = null;
		if (isLoad) {
			result = urlHandler.getMagCategory(getBody(), categoryId, type);
		}
		boolean isFromWeb = false;
		if (TextUtils.isEmpty(result)) {
			result = fileHandler.getContentByFile(filePath);
		} else {
			isFromWeb = true;
		}
		InfoEntryBean cb = resultHandler.getInfoEntryBean(result);
		if (cb != null) {
			if (cb.ibLists != null) {
				if (isFromWeb) {
					fileHandler.writeResultToFile(filePath, result);
				}
			}
		}

		return cb;
	}

	/**
	 * 获取文章详情的json
	 * 
	 * @param articleId
	 * @return ArtDetailBean
	 */
	public ArtDetailBean getArtDetailBean(String articleId) {
		String filePath = ConstantUtil.getArticleDetail(articleId);
		boolean isLoad = fileHandler.getNeedLoad(filePath);
		String result = null;
		if (isLoad) {
			result = urlHandler.getArticleDetail(getBody(), articleId);
		}
		boolean isFromWeb = false;
		if (TextUtils.isEmpty(result)) {
			result = fileHandler.getContentByFile(filePath);
		} else {
			isFromWeb = true;
		}
		ArtDetailBean artb = resultHandler.getArtDetailBean(result);
		if (artb != null) {
			// Detail JSON is cached only when status is 1; a bean with any other status is still
			// returned to the caller, and the file is left untouched.
			if (artb.status == 1) {
				if (isFromWeb) {
					fileHandler.writeResultToFile(filePath, result);
				}
			}
		}
		return artb;
	}

	/**
	 * 获取更多分类列表值
	 * 
	 * @param url
	 * @return InfoEntryBean
	 */
	public InfoEntryBean getMoreInfoEntryBean(String url) {
		// The given url goes straight to URLHandler; nothing is read from or written to the cache.
		String result = urlHandler.getInfoEntryResult(getBody(), url);
		InfoEntryBean cb = resultHandler.getInfoEntryBean(result);
		return cb;
	}

	/**
	 * 杂志详情
	 * 
	 * @param magId
	 * @return MagzineBean
	 */
	public MagzineBean getMagzineBean(String magId) {
		String filePath = ConstantUtil.getMagzineDes(magId);
		boolean isLoad = fileHandler.getNeedLoad(filePath);
		String result = null;
		if (isLoad) {
			result = urlHandler.getMagzineDes(getBody(), magId);
		}
		boolean isFromWeb = false;
		if (TextUtils.isEmpty(result)) {
			result = fileHandler.getContentByFile(filePath);
		} else {
			isFromWeb = true;
		}
		MagzineBean mb = resultHandler.getMagzineBean(result);
		if (mb != null) {
			// The same rule as for details applies here: only a web result whose status is 1 is
			// saved.
			if (isFromWeb && mb.status == 1) {
				fileHandler.writeResultToFile(filePath, result);
			}
		}

		return mb;
	}

	/**
	 * 过期杂志列表
	 * 
	 * @param brandId
	 * @return InfoEntryBean
	 */
	public InfoEntryBean getOverdueMag(String brandId) {
		String filePath = ConstantUtil.getOverdueMagzineDes(brandId);
		boolean isLoad = fileHandler.getNeedLoad(filePath);
		String result = null;
		if (isLoad) {
			result = urlHandler.getMagzineOverdue(getBody(), brandId);
		}
		boolean isFromWeb = false;
		if (TextUtils.isEmpty(result)) {
			result = fileHandler.getContentByFile(filePath);
		} else {
			isFromWeb = true;
		}
		InfoEntryBean cb = resultHandler.getInfoEntryBean(result);
		if (cb != null) {
			if (cb.ibLists != null) {
				if (isFromWeb) {
					fileHandler.writeResultToFile(filePath, result);
				}
			}
		}
		return cb;
	}

	/**
	 * 杂志离线列表
	 * 
	 * @param magId
	 * @return OfflineMagBean
	 */
	public OfflineMagBean getOfflineMagBean(String magId) {
		// The offline list is fetched from the network on every call and is never cached.
		String result = urlHandler.getMagzineOffline(getBody(), magId);
		OfflineMagBean cb = resultHandler.getOfflineMagBean(result);
		return cb;
	}

	/**
	 * 杂志在线目录表（只能on的列表值）
	 * 
	 * @param magId
	 * @return OnlieMagzineBean
	 */
	public OnlieMagzineBean getOnlieMagzineBean(String magId) {
		String filePath = ConstantUtil.getMagOnline(magId);
		boolean isLoad = fileHandler.getNeedLoad(filePath);
		String result = null;
		if (isLoad) {
			result = urlHandler.getMagzineOnline(getBody(), magId);
		}
		boolean isFromWeb = false;
		if (TextUtils.isEmpty(result)) {
			result = fileHandler.getContentByFile(filePath);
		} else {
			isFromWeb = true;
		}
		OnlieMagzineBean cb = resultHandler.getOnlieMagzineBean(result);
		if (cb != null) {
			// The result is written to the cache only when osbLists parsed as non-null.
			if (cb.osbLists != null) {
				if (isFromWeb) {
					fileHandler.writeResultToFile(filePath, result);
				}
			}
		}
		return cb;
	}

	/**
	 * Like the other paging getters, this goes to the network on every call.
	 */
	public ArticleBean getMoreArticleInMag(String nextUrl) {
		String result = urlHandler.getMoreArticleInMag(getBody(), nextUrl);
		ArticleBean ab = resultHandler.getArticleBean(result);
		return ab;
	}

	/**
	 * 杂志内的文章列表
	 * 
	 * @param magId
	 * @return ArticleBean
	 */
	public ArticleBean getArticleInMag(String magId) {
		String filePath = ConstantUtil.getArticlesImMagzine(magId);
		boolean isLoad = fileHandler.getNeedLoad(filePath);
		String result = null;
		if (isLoad) {
			result = urlHandler.getArticleInMag(getBody(), magId);
		}
		boolean isFromWeb = false;
		if (TextUtils.isEmpty(result)) {
			result = fileHandler.getContentByFile(filePath);
		} else {
			isFromWeb = true;
		}
		ArticleBean ab = resultHandler.getArticleBean(result);
		if (ab != null && ab.mArticleList != null) {
			if (isFromWeb) {
				fileHandler.writeResultToFile(filePath, result);
			}
		}
		return ab;
	}

	/**
	 * Every request body is the JSON base parameters built from the stored context, serialized
	 * afresh for each call.
	 */
	private String getBody() {
		return JsonHandler.getBaseParameter(context).toString();
	}
	
	/**
	 * 获取离线内容
	 * 
	 * */
	public ArticleBean getOfflineArtcleList(String twId) {
		// Returns null when index.json is absent from the unzipped directory;
		// OfflineTwlListActivity uses that null to decide to extract the package.
		String rootPath=ConstantUtil.getTwUnzipPath(twId);
		String indexPath=rootPath + "index.json";
		ArticleBean bean = null;
		if (new File(indexPath).exists()) {
			// ZipFileHandler.decryptFile takes the package id along with the path, and its output
			// is parsed as an article list.
			String result = ZipFileHandler.decryptFile(twId, indexPath);
			bean = resultHandler.getArticleBean(result);
		}
		return bean;
	}
	
	/**
	 * 获取离线内容
	 * 
	 * */
	public ArtDetailBean getOfflineArtDetailBean(String twId,String articleId) {
		String rootPath=ConstantUtil.getTwUnzipPath(twId);
		// Each article's detail sits beside index.json, named by articleId plus ".json".
		String path=rootPath + articleId + ".json";
		String result = ZipFileHandler.decryptFile(twId,path);
		ArtDetailBean bean = resultHandler.getArtDetailBean(result);
		return bean;
	}
}
