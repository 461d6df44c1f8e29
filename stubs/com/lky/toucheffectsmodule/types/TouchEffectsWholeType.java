/*
 * Stand-in for TouchEffects 0.4.1's TouchEffectsWholeType (com.github.likaiyuan559:TouchEffects, not
 * served): the press effect given to views. This stand-in draws SCALE; the others leave views as they are.
 */
package com.lky.toucheffectsmodule.types;

public enum TouchEffectsWholeType {
    NONE,
    SCALE,
    RIPPLE,
    STATE
}
