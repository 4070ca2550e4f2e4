/*
 * Holds four message counts as Strings with plain accessors. Each is null until set, so callers
 * parse with Integer.parseInt and guard against null or empty text.
 */
package com.melroza.xintiaochuangguan.bean;

public class SysMsgNumBean {

    /**
     * No total is kept, so summing the counts means parsing each of the four separately.
     */
    private String invitemsgnum;
    private String commentmsgnum;
    private String attentmsgnum;
    private String groupmsgnum;

    public String getAttentmsgnum() {
        return attentmsgnum;
    }

    public void setAttentmsgnum(String attentmsgnum) {
        this.attentmsgnum = attentmsgnum;
    }

    public String getCommentmsgnum() {
        return commentmsgnum;
    }

    public void setCommentmsgnum(String commentmsgnum) {
        this.commentmsgnum = commentmsgnum;
    }

    public String getGroupmsgnum() {
        return groupmsgnum;
    }

    public void setGroupmsgnum(String groupmsgnum) {
        this.groupmsgnum = groupmsgnum;
    }

    public String getInvitemsgnum() {
        return invitemsgnum;
    }

    public void setInvitemsgnum(String invitemsgnum) {
        this.invitemsgnum = invitemsgnum;
    }
}
