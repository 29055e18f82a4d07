/*
 * Holds a message string and an int code, both public and mutable, for subclasses to extend.
 */
package com.pelrara.town.DataBean;

public class BaseBean {

    public String messages;
    public int code;

    @Override
    public String toString() {
        return "BaseBean{" +
                "messages='" + messages + '\'' +
                ", code=" + code +
                '}';
    }
}
