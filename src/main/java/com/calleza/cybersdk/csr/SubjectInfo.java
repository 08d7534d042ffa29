/*
 * Holds the distinguished-name fields of a certificate request subject as nullable strings. Values
 * can be set directly through unchecked setters, or through the inner Builder, whose setters
 * reject strings longer than per-field limits. newBuilder copies the current values into a Builder
 * bound to this instance, and build copies them into a fresh SubjectInfo, leaving the original
 * untouched. CSRInfo carries one instance alongside the request attributes.
 */
package com.calleza.cybersdk.csr;

/**
 * 证书主题信息类
 *
 */
public class SubjectInfo {

	private String country;
	private String stateOrProvince;
	private String locality;
	private String organization;
	private String serialNumber;
	private String organizationUnit;
	private String commonName;
	private String domainComponent1;
	private String domainComponent2;
	private String domainComponent3;
	
	public SubjectInfo(){}
	
	/**
	 * Copies all ten builder fields at call time, so later builder changes do not affect the built
	 * object. Because the builder's fields are public, values assigned to them directly arrive
	 * here without any length check.
	 */
	public SubjectInfo(Builder builder){
		this.country = builder.country;
		this.stateOrProvince = builder.stateOrProvince;
		this.locality = builder.locality;
		this.organization = builder.organization;
		this.serialNumber = builder.serialNumber;
		this.organizationUnit = builder.organizationUnit;
		this.commonName = builder.commonName;
		this.domainComponent1 = builder.domainComponent1;
		this.domainComponent2 = builder.domainComponent2;
		this.domainComponent3 = builder.domainComponent3;
	}
	
	/**
	 * Only the common name is set; the other nine fields stay null.
	 */
	public SubjectInfo(String commonName){
		super();
		this.commonName = commonName;
	}
	
	public String getCommonName() {
		return commonName;
	}
	public String getCountry() {
		return country;
	}
	public String getDomainComponent1() {
		return domainComponent1;
	}
	public String getDomainComponent2() {
		return domainComponent2;
	}
	public String getDomainComponent3() {
		return domainComponent3;
	}
	public String getLocality() {
		return locality;
	}
	public String getOrganization() {
		return organization;
	}
	public String getOrganizationUnit() {
		return organizationUnit;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public String getStateOrProvince() {
		return stateOrProvince;
	}
	
	/**
	 * Builder is an inner class, so outside code needs an enclosing instance; this method supplies
	 * this one and pre-fills the builder with the current values.
	 */
	public Builder newBuilder(){
		
		return new Builder(this);
	}
	
	/**
	 * The plain setters perform no length or null checks, unlike the Builder setters, so values
	 * set here can exceed the Builder limits.
	 */
	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setDomainComponent1(String domainComponent) {
		this.domainComponent1 = domainComponent;
	}
	public void setDomainComponent2(String domainComponent) {
		this.domainComponent2 = domainComponent;
	}
	public void setDomainComponent3(String domainComponent) {
		this.domainComponent3 = domainComponent;
	}
	public void setLocality(String locality) {
		this.locality = locality;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public void setOrganizationUnit(String organizationUnit) {
		this.organizationUnit = organizationUnit;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public void setStateOrProvince(String stateOrProvince) {
		this.stateOrProvince = stateOrProvince;
	}
	
/**
 * Non-static inner class: each Builder is tied to the SubjectInfo that created it, though build
 * always returns a new SubjectInfo rather than changing that one.
 */
public class Builder{

        // 限制字符串的长度
        public static final int STR_COUNTRY_MAX_LENGTH = 32;
        public static final int STR_STATE_OR_PROVINCE_MAX_LENGTH = 32;
        public static final int STR_LOCALITY_MAX_LENGTH = 32;
        public static final int STR_ORGANIZATION_MAX_LENGTH = 64;
        public static final int STR_SERIAL_NUMBER_MAX_LENGTH = 64;
        public static final int STR_ORGANIZATION_UNIT_MAX_LENGTH = 64;
        public static final int STR_COMMON_NAME_MAX_LENGTH = 64;
        public static final int STR_DOMAIN_COMPONENT_MAX_LENGTH = 32;
        
        // 各字段参数
        public String country;
        public String stateOrProvince;
        public String locality;
        public String organization;
        public String serialNumber;
        public String organizationUnit;
        public String commonName;
        public String domainComponent1, domainComponent2, domainComponent3;
        
        public Builder(){}
        
        /**
         * Copy constructor used by newBuilder; it reads the outer object's private fields
         * directly, which Java permits between nested and enclosing classes.
         */
        public Builder(SubjectInfo info){
        	this.country = info.country;
        	this.stateOrProvince = info.stateOrProvince;
        	this.locality = info.locality;
        	this.organization = info.organization;
        	this.serialNumber = info.serialNumber;
        	this.organizationUnit = info.organizationUnit;
        	this.commonName = info.commonName;
        	this.domainComponent1 = info.domainComponent1;
        	this.domainComponent2 = info.domainComponent2;
        	this.domainComponent3 = info.domainComponent3;
        }
        
        /**
         * Does not recheck lengths; the checks happen only in the setters.
         */
        public SubjectInfo build(){
        	
        	return new SubjectInfo(this);
        }

        /**
         * A null argument throws NullPointerException from length() before any assignment. On
         * either exception the field keeps its previous value, so a failed call never half-updates
         * the builder.
         */
        public Builder setCommonName(String commonName) {
            // 限制字符串的长度,不能大于stringLength
            if (commonName.length() > STR_COMMON_NAME_MAX_LENGTH) {
                throw new IllegalArgumentException("commonName.length() > " + STR_COMMON_NAME_MAX_LENGTH);
            }
            this.commonName = commonName;
            return this;
        }
        /**
         * Only the character count is checked, not the content: any string of up to 32 characters
         * passes.
         */
        public Builder setCountry(String country) {
            // 限制字符串的长度,不能大于stringLength
            if(country.length() > STR_COUNTRY_MAX_LENGTH){
                throw new IllegalArgumentException("country.length() > " + STR_COUNTRY_MAX_LENGTH);
            }
            this.country = country;
            return this;
        }

        /**
         * All three domain components share one limit of 32 and the same message text, so the
         * exception does not say which of them failed.
         */
        public Builder setDomainComponent1(String domainComponent) {
            // 限制字符串的长度,不能大于stringLength
            if (domainComponent.length() > STR_DOMAIN_COMPONENT_MAX_LENGTH) {
                throw new IllegalArgumentException("domainComponent.length() > " + STR_DOMAIN_COMPONENT_MAX_LENGTH);
            }
            this.domainComponent1 = domainComponent;
            return this;
        }
        public Builder setDomainComponent2(String domainComponent) {
            // 限制字符串的长度,不能大于stringLength
            if (domainComponent.length() > STR_DOMAIN_COMPONENT_MAX_LENGTH) {
                throw new IllegalArgumentException("domainComponent.length() > " + STR_DOMAIN_COMPONENT_MAX_LENGTH);
            }
            this.domainComponent2 = domainComponent;
            return this;
        }
        public Builder setDomainComponent3(String domainComponent) {
            // 限制字符串的长度,不能大于stringLength
            if (domainComponent.length() > STR_DOMAIN_COMPONENT_MAX_LENGTH) {
                throw new IllegalArgumentException("domainComponent.length() > " + STR_DOMAIN_COMPONENT_MAX_LENGTH);
            }
            this.domainComponent3 = domainComponent;
            return this;
        }
        

        /**
         * At most 32 characters; 33 throws IllegalArgumentException with the message
         * locality.length() > 32.
         */
        public Builder setLocality(String locality) {
            // 限制字符串的长度,不能大于stringLength
            if (locality.length() > STR_LOCALITY_MAX_LENGTH) {
                throw new IllegalArgumentException("locality.length() > " + STR_LOCALITY_MAX_LENGTH);
            }
            this.locality = locality;
            return this;
        }

        /**
         * Allows up to 64 characters, twice the limit of country, state and locality.
         */
        public Builder setOrganization(String organization) {
            // 限制字符串的长度,不能大于stringLength
            if (organization.length() > STR_ORGANIZATION_MAX_LENGTH) {
                throw new IllegalArgumentException("organization.length() > " + STR_ORGANIZATION_MAX_LENGTH);
            }
            this.organization = organization;
            return this;
        }

        public Builder setOrganizationUnit(String organizationUnit) {
            // 限制字符串的长度,不能大于stringLength
            if (organizationUnit.length() > STR_ORGANIZATION_UNIT_MAX_LENGTH) {
                throw new IllegalArgumentException("organizationUnit.length() > " + STR_ORGANIZATION_UNIT_MAX_LENGTH);
            }
            this.organizationUnit = organizationUnit;
            return this;
        }
        /**
         * Shares the 64 limit with organization: 65 characters throw IllegalArgumentException with
         * the message serialNumber.length() > 64.
         */
        public Builder setSerialNumber(String serialNumber) {
            // 限制字符串的长度,不能大于stringLength
            if (serialNumber.length() > STR_SERIAL_NUMBER_MAX_LENGTH) {
                throw new IllegalArgumentException("serialNumber.length() > " + STR_SERIAL_NUMBER_MAX_LENGTH);
            }

            this.serialNumber = serialNumber;
            return this;
        }
        
        /**
         * Returns this so calls chain, e.g.
         * newBuilder().setCountry(c).setStateOrProvince(s).build().
         */
        public Builder setStateOrProvince(String stateOrProvince) {
            // 限制字符串的长度,不能大于stringLength
            if (stateOrProvince.length() > STR_STATE_OR_PROVINCE_MAX_LENGTH) {
                throw new IllegalArgumentException("stateOrProvince.length() > " + STR_STATE_OR_PROVINCE_MAX_LENGTH);
            }
            this.stateOrProvince = stateOrProvince;
            return this;
        }
	}

}
