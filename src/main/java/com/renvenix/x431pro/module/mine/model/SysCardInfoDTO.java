package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/**
 * The system card info a card query answers with; no screen reads its fields.
 */
public class SysCardInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
