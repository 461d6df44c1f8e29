/*
 * Response envelope holding a status code, a message and an EngineData payload.
 */
package com.drarodex.kqhdt.inp.bean;

public class EngineBean {
    public int code;
    public String message;
    public EngineData data;
}
