/*
 * Stores and looks up translated text in a local greenDAO table, keyed by source text and target
 * language, as the cache behind TranslateCache. Saving stamps the row with the current time and
 * inserts or replaces it. Lookup returns the stored result, or null when no row matches.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.translate.TranslateCache;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.TranslateDao;

import app.bean.TranslateBean;

import diag.db.DatabaseManager;

import app.util2.CoreUtils;

/**
 * 翻译缓存
 */
public class TranslateCacheDB implements TranslateCache {
	
	public TranslateDao dao;
	
	public TranslateCacheDB() {
		// GDApplication.appContext must already be set when this runs, because the DAO comes from
		// the database manager built on that context.
		dao = DatabaseManager.getInstance(GDApplication.appContext).daoSession.translateDao;
	}

	@Override
	public final void saveTranslateToCache(String sourceText, String targetLang, String translateResult) {
		TranslateBean bean = new TranslateBean();
		bean.sourceText = sourceText;
		bean.targetLang = targetLang;
		bean.translateResult = translateResult;
		bean.createTimeMillis = System.currentTimeMillis();
		long rowID = dao.insertOrReplace(bean);
		CoreUtils.logError("msp","rowID:"+rowID+" saveTranslateToCache:"+bean.toString());
	}

	@Override
	public final String getTranslateFromCache(String sourceText, String targetLang) {
		TranslateDao dao = this.dao;
		// unique() expects at most one row for the text and language pair, and no match gives
		// null.
		TranslateBean bean = dao.queryBuilder().where(TranslateDao.Properties.res.eq(sourceText), TranslateDao.Properties.targetLang.eq(targetLang))
				.build().unique();
		if (bean != null) {
			CoreUtils.logError("msp","getTranslateFromCache:"+bean.toString());
			return bean.translateResult;
		}
		return null;
	}

}
