/*
 * A Serializable wrapper around one CardConsumeDTO, with plain accessors and a toString that
 * prints the wrapped record.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class CardConsumeRecord implements Serializable {

	/**
	 * 消费记录详情
	 */
	private CardConsumeDTO cardConsumeRecord;

	public CardConsumeDTO getCardConsumeRecord() {
		return cardConsumeRecord;
	}

	public void setCardConsumeRecord(CardConsumeDTO cardConsumeRecord) {
		this.cardConsumeRecord = cardConsumeRecord;
	}

	@Override
	public String toString() {
		return "CardConsumeRecord{" +
				"cardConsumeRecord=" + cardConsumeRecord +
				'}';
	}
}
