/*
 * Translation entry that pairs a source text and target language with its result; equality and
 * hashing use only those three texts and ignore id and createTimeMillis.
 */
package app.bean;

/**
 * PackageName : bean
 * Description : 翻译
 */
public final class TranslateBean {
	public Long id;
	//* 翻译文件资源 */
	public String sourceText;
	//* 目标语言 */
	public String targetLang;
	//* 翻译结果 */
	public String translateResult;
	public long createTimeMillis;

	@Override
	public boolean equals(Object obj) {
		boolean rel = this == obj;
		if (rel) {
			return true;
		}
		if (!(obj instanceof TranslateBean)) {
			return false;
		}
		TranslateBean other = (TranslateBean) obj;
		// Each of the three checks treats two nulls as equal and a null against a non-null value
		// as different.
		if (sourceText != null ? !sourceText.equals(other.sourceText)
				:
				other.sourceText != null)
			return false;
		if (targetLang != null ? !targetLang.equals(other.targetLang)
				:
				other.targetLang != null)
			return false;
		if (translateResult != null ? !translateResult.equals(other.translateResult)
				:
				other.translateResult != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result;
		// Combines the three hashes with the multiplier 31 and counts null as 0, so an entry whose
		// three texts are all null hashes to 0.
		result = sourceText != null ? sourceText.hashCode() : 0;
		result = 31 * result + (targetLang != null ? targetLang.hashCode() : 0);
		result = 31 * result + (translateResult != null ? translateResult.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TranslateBean{" + "id=" + id + ", res='" + sourceText + '\'' + ", targetLang='" + targetLang
				+ '\'' + ", translateResult='" + translateResult + '\'' + ", createTimeMillis="
				+ createTimeMillis
				+ '}';
	}
}
