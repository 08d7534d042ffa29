package com.calleza.cybersdk.alg;

public enum KeyAlgorithm {

	/**
	 * The key types a key pair or certificate is made with; each type code equals the constant's
	 * ordinal, and each name string equals the constant's name().
	 */
	SC_RSA_3072 (0,"SC_RSA_3072"),

	SC_RSA_4096 (1,"SC_RSA_4096"),

	SC_ED25519 (2,"SC_ED25519");

	private final int type;
	private final String name;

	private KeyAlgorithm(int type,String name){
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
