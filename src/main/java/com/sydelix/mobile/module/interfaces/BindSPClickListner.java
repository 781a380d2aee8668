package com.sydelix.mobile.module.interfaces;

/**
 * A tap on a printer to bind.
 */
public interface BindSPClickListner {
    /**
     * item is the tapped row's object, passed untyped; the receiver casts it.
     */
    void OnListItemClick(Object item);
}
