package com.raldator.zh.bafenyilib.request.Bean;

/**
 * The server's answer: a message ("success" when the request was served) and its data.
 */
public class BaseEntity<T> {
    /**
     * Filled by Gson from the reply; a field missing from the JSON stays null.
     */
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
