package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

/**
 * A warning of the account check.
 */
public class WarningMessage implements Serializable {
    /**
     * No fields: an instance carries nothing beyond its type.
     */
    private static final long serialVersionUID = 1L;

}
