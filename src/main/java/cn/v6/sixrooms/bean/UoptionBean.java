/*
 * Read-only anchor options, all strings; livetype holds a code such as "52" and usertype another
 * code, so both are compared as text.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * The anchor's options: picture, live type ("52" third-party lottery) and user type.
 */
public class UoptionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String picuser;
    private String livetype;
    private String usertype;

    public String getPicuser() {
        return picuser;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getUsertype() {
        return usertype;
    }
}
