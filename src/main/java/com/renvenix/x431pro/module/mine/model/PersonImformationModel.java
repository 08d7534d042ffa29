package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/**
 * A technician's profile as the tech-info query answers with; no screen reads its fields.
 */
public class PersonImformationModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
