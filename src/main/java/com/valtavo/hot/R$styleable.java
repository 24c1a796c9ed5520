/*
 * Lists three attribute ids grouped under RoundProgress. Their positions in the array fix each
 * attribute's index.
 */
package com.valtavo.hot;

public abstract class R$styleable {
    public static final int[] RoundProgress = {2130968682, 2130969173, 2130969506};
}
