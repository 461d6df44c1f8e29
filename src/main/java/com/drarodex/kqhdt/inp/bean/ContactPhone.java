/*
 * Holds a contact's phone, name and photo strings, all set together by the constructor.
 */
package com.drarodex.kqhdt.inp.bean;

public class ContactPhone {
    public String phone;
    public String name;
    public String photo;

    public ContactPhone(String phone, String name, String photo) {
        this.phone = phone;
        this.name = name;
        this.photo = photo;
    }
}
