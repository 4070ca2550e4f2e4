/*
 * Holds a settings record: the outer class pairs a chat_time string with one nested ObjBean whose
 * ten values are all ints. Each accessor reads or writes one field with no range check, so any
 * int, negatives included, is stored as given, and a value never set reads as 0.
 */
package com.melroza.xintiaochuangguan.bean;

public class UserinfoSetBean {


    private String chat_time;
    private ObjBean obj;

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    /**
     * Returns null until setObj is called, so getObj().getDistance() on a new instance throws
     * NullPointerException.
     */
    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        /**
         * Primitive ints default to 0, so an unset value cannot be told apart from an explicit 0.
         */
        private int addmsg;
        private int attentmsg;
        private int commentmsg;
        private int distance;
        private int groupedmsg;
        private int invisible;
        private int invitemsg;
        private int likemsg;
        private int replymsg;
        private int strangermsg;

        public int getInvisible() {
            return invisible;
        }

        public void setInvisible(int invisible) {
            this.invisible = invisible;
        }

        /**
         * An int here, while UserInfoListBean.ListBean keeps a distance as a String.
         */
        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getAttentmsg() {
            return attentmsg;
        }

        public void setAttentmsg(int attentmsg) {
            this.attentmsg = attentmsg;
        }

        public int getInvitemsg() {
            return invitemsg;
        }

        public void setInvitemsg(int invitemsg) {
            this.invitemsg = invitemsg;
        }

        public int getAddmsg() {
            return addmsg;
        }

        public void setAddmsg(int addmsg) {
            this.addmsg = addmsg;
        }

        public int getLikemsg() {
            return likemsg;
        }

        public void setLikemsg(int likemsg) {
            this.likemsg = likemsg;
        }

        public int getCommentmsg() {
            return commentmsg;
        }

        public void setCommentmsg(int commentmsg) {
            this.commentmsg = commentmsg;
        }

        public int getReplymsg() {
            return replymsg;
        }

        public void setReplymsg(int replymsg) {
            this.replymsg = replymsg;
        }

        public int getGroupedmsg() {
            return groupedmsg;
        }

        public int getStrangermsg() {
            return strangermsg;
        }

        public void setStrangermsg(int strangermsg) {
            this.strangermsg = strangermsg;
        }

        /**
         * Placed after getStrangermsg, but it still writes only groupedmsg.
         */
        public void setGroupedmsg(int groupedmsg) {
            this.groupedmsg = groupedmsg;
        }
    }
}
