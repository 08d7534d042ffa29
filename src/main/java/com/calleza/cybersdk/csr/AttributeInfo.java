/*
 * Holds the attribute values of a certificate request, a challenge password and a subject-alert
 * name, as nullable strings. They can be set directly through unchecked setters or through the
 * inner Builder, whose setters enforce length limits. newBuilder copies the current values into a
 * Builder bound to this instance, and build copies the builder's values into a new AttributeInfo,
 * leaving the original unchanged.
 */
package com.calleza.cybersdk.csr;

/**
 * 证书属性信息类
 *
 */
public class AttributeInfo {

	private String challengePassword;
	private String subjectAlertName;
	
	public AttributeInfo(){}
	
	/**
	 * Copies both values from the builder at call time, so later builder changes do not reach the
	 * built object.
	 */
	public AttributeInfo(Builder builder){
		this.challengePassword = builder.challengePassword;
		this.subjectAlertName = builder.subjectAlertName;
	}
	
	public AttributeInfo(String challengePassword,String subjectAlertName,String keyUsage){
		this.challengePassword = challengePassword;
		this.subjectAlertName = subjectAlertName;
	}
	
	public String getChallengePassword() {
		return challengePassword;
	}
	
	public String getSubjectAlertName() {
		return subjectAlertName;
	}
	
	/**
	 * Builder is an inner class, so outside code needs an enclosing instance; this supplies this
	 * one and pre-fills the builder with the current values.
	 */
	public Builder newBuilder(){
		
		return new Builder(this);
	}
	
	/**
	 * Plain setters do no length or null checks, so values set here can exceed the Builder limits.
	 */
	public void setChallengePassword(String challengePassword) {
		this.challengePassword = challengePassword;
	}
	
	public void setSubjectAlertName(String subjectAlertName) {
		this.subjectAlertName = subjectAlertName;
	}

	/**
	 * Non-static inner class, so each Builder belongs to the AttributeInfo that created it, though
	 * build always returns a new object.
	 */
	public class Builder{

		// 限制字符串的长度
        public static final int STR_CHALLENGE_PASSWORD_MAX_LENGTH = 32;
        public static final int STR_KEY_USAGE_MAX_LENGTH = 128;
		public static final int STR_SUBJECT_ALERT_NAME_MAX_LENGTH = 32;

        // 各字段参数
        private String challengePassword;
        @Deprecated
        private String keyUsage;
        private String subjectAlertName;

        public Builder(){}
        
        public Builder(AttributeInfo attr){
        	this.challengePassword = attr.challengePassword;
        	this.subjectAlertName = attr.subjectAlertName;
        }
        
        public AttributeInfo build(){
        	
        	return new AttributeInfo(this);
        }

        /**
         * The limit is inclusive: 32 characters are accepted, while 33 throw
         * IllegalArgumentException and leave the stored value unchanged. A null argument throws
         * NullPointerException from length().
         */
        public Builder setChallengePassword(String challengePassword) {
            // 限制字符串的长度,不能大于stringLength
            if(challengePassword.length()> STR_CHALLENGE_PASSWORD_MAX_LENGTH){
                throw new IllegalArgumentException("challengePassword.length() > " + STR_CHALLENGE_PASSWORD_MAX_LENGTH);
            }
            this.challengePassword = challengePassword;
            return this;
        }
        /*
         * @deprecated keyUsage don't supports set.
         */
        @Deprecated
        public Builder setKeyUsage(String keyUsage){
            // 限制字符串的长度,不能大于stringLength
            if (keyUsage.length() > STR_KEY_USAGE_MAX_LENGTH) {
                throw new IllegalArgumentException("keyUsage.length() > " + STR_KEY_USAGE_MAX_LENGTH);
            }
            return this;
        }
        /**
         * Same rule as the password: at most 32 characters, null fails in length(), and the method
         * returns this so calls can chain.
         */
        public Builder setSubjectAlertName(String subjectAlertName) {
            // 限制字符串的长度,不能大于stringLength
            if (subjectAlertName.length() > STR_SUBJECT_ALERT_NAME_MAX_LENGTH) {
                throw new IllegalArgumentException("subjectAlertName.length() > " + STR_SUBJECT_ALERT_NAME_MAX_LENGTH);
            }
            this.subjectAlertName = subjectAlertName;
            return this;
        }
	}
}
