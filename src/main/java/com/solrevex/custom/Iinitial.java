package com.solrevex.custom;

/**
 * Setup hook for custom widgets, which most of them call from every constructor.
 */
public interface Iinitial {
    public void init();
}
