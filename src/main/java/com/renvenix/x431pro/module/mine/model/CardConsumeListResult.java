/*
 * A BaseResponse reply carrying a list of CardConsumeDTO records. The setter stores the given list
 * and the getter returns that same field, and toString prints the list for logging.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.util.List;

public class CardConsumeListResult extends BaseResponse {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -2407217813289095599L;
	/**
	 * Null until set, in which case toString prints null for it.
	 */
	private List<CardConsumeDTO> cardConsumeRecordList;

	public List<CardConsumeDTO> getCardConsumeRecordList() {
		return cardConsumeRecordList;
	}

	public void setCardConsumeRecordList(List<CardConsumeDTO> cardConsumeRecordList) {
		this.cardConsumeRecordList = cardConsumeRecordList;
	}

	@Override
	public String toString() {
		return "CardConsumeListResult{" +
				"cardConsumeRecordList=" + cardConsumeRecordList +
				'}';
	}
}
