/*
 * Pairs a numeric return code with a name and a reason phrase. equals and hashCode use only
 * returnCode, so two instances with the same number but different names are equal.
 * getReturnCodeText and getCode both give the decimal string, and getCodeIndex gives the raw int.
 * getEcuChallengeSign builds error JSON for this code through ReturnCodes with a fixed detail and
 * status 0.
 */
package app.response;

import app.dos.url.ReturnCodes;

public final class ReturnCodeInfo {
	/**
	 * The fields are public and mutable. Changing returnCode on an instance already held in a hash
	 * set or used as a map key breaks lookups.
	 */
	public int returnCode;
	public String name;
	public String reasonPhrase;

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HttpReturnCodeInfo [returnCode=");
		builder.append(returnCode);
		builder.append(", name=");
		builder.append(name);
		builder.append(", reasonPhrase=");
		builder.append(reasonPhrase);
		builder.append("]");
		return builder.toString();
	}

	public ReturnCodeInfo(int returnCode, String name, String reasonPhrase) {
		this.returnCode = returnCode;
		this.name = name;
		this.reasonPhrase = reasonPhrase;
	}

	public final String getReturnCodeText() {
		return String.valueOf(returnCode);
	}

	public final String getCode() {
		return String.valueOf(returnCode);
	}

	public final int getCodeIndex() {
		return returnCode;
	}

	public final String getEcuChallengeSign() {
		return ReturnCodes.buildErrorJson(this, "getEcuChallengeSign: init", 0);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ReturnCodeInfo other = (ReturnCodeInfo) obj;
		if (returnCode != other.returnCode) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + returnCode;
		return result;
	}
}
