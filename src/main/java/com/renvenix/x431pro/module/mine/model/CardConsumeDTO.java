package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/**
 * One consume record of a renewal card, as the card-consume list carries it; no screen reads its fields.
 */
public class CardConsumeDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
