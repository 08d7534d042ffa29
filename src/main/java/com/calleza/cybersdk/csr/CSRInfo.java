/*
 * Mutable holder pairing one AttributeInfo and one SubjectInfo for a certificate request; both
 * stay null until their setters are called.
 */
package com.calleza.cybersdk.csr;

/**
 * 请求证书信息类
 *
 */
public class CSRInfo {

	private AttributeInfo attributeInfo;
	private SubjectInfo subjectInfo;
	
	public AttributeInfo getAttributeInfo() {
		return attributeInfo;
	}
	public SubjectInfo getSubjectInfo() {
		return subjectInfo;
	}
	public void setAttributeInfo(AttributeInfo attributeInfo) {
		this.attributeInfo = attributeInfo;
	}
	public void setSubjectInfo(SubjectInfo subjectInfo) {
		this.subjectInfo = subjectInfo;
	}
}
