/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.drarodex.kqhdt.inp.bean;

public class AdEvent {
}
