/*
 * Carries a username and a picurl string; implementing Serializable lets an instance be written
 * and restored through standard Java serialization.
 */
package cn.v6.sixrooms.login.beans;

import java.io.Serializable;

public class UserNameBean implements Serializable {
    private String username,picurl;

    public String getPicurl() {
        return picurl;
    }

    public String getUsername() {
        return username;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
