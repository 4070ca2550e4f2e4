/*
 * Holds one friend's profile as six public String fields and prints all of them, quoted, through
 * toString; an unset field prints as null.
 */
package com.melroza.xintiaochuangguan.bean;

public class FriendInfoBean {

    public String userid;
    public String avatar;
    public String username;
    public String sex;
    public String sign;
    /**
     * Kept apart from userid; neither field is derived from the other.
     */
    public String imusername;

    @Override
    public String toString() {
        return "FriendInfoBean{" +
                "userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", sex='" + sex + '\'' +
                ", sign='" + sign + '\'' +
                ", imusername='" + imusername + '\'' +
                '}';
    }
}
