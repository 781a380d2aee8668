package com.ixvoro.android.lqstation.event.model;

/**
 * Tells the code rule dialog that the code rules changed, so it reads them again.
 */
public class CodeRuleChangeEvent {
}
