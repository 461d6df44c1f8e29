/*
 * Pairs a module name string with an int pic value, both set at construction.
 */
package com.drarodex.kqhdt.inp.bean;

public class ModuleBean {
    public String module;
    public int pic;

    public ModuleBean(String module, int pic) {
        this.module = module;
        this.pic = pic;
    }
}
