/*
 * Enumerates hash choices, plain and RSA-PSS variants, each paired with an int code and a name
 * string identical to the constant's identifier.
 */
package com.calleza.cybersdk.alg;

public enum HashAlgorithm {

	SC_NOHASH (0,"SC_NOHASH"),
	
	SC_SHA1 (1,"SC_SHA1"),
	
	SC_SHA256 (2,"SC_SHA256"),
	
	SC_SHA512 (3,"SC_SHA512"),
	
	SC_SHA1_RSA_PSS   (4,"SC_SHA1_RSA_PSS"),
	
	SC_SHA256_RSA_PSS (5,"SC_SHA256_RSA_PSS"),
	
	SC_SHA512_RSA_PSS (6,"SC_SHA512_RSA_PSS");
	
	/**
	 * Codes run 0 to 6 in declaration order, so getType() equals ordinal() for every constant.
	 */
	private final int type;
	private final String name;
	
	private HashAlgorithm(int type,String name){
		this.type = type;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
	
}
