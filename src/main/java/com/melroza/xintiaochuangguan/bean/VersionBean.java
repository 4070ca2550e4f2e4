/*
 * Holds one version record: a chat_time string plus a nested ObjBean with name, version, download,
 * pause, state and payment fields. Every getter and setter returns or stores its field as is, with
 * no checks, conversion or defaults beyond Java's own. Callers read the outer object first and
 * then reach the details through getObj, which may return null.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Has no constructor of its own, so it is built empty and filled in field by field through the
 * setters.
 */
public class VersionBean {

    /**
     * Kept as raw text; nothing here parses or validates it as a time.
     */
    private String chat_time;
    /**
     * Stays null until setObj is called, so callers must null-check getObj before reading any
     * detail.
     */
    private ObjBean obj;

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static nested class, so it can be created and used without an outer VersionBean instance.
     */
    public static class ObjBean {

        /**
         * The three Android payment fields are ints and default to 0 when unset, unlike the iOS
         * and web ones, which are Strings and default to null.
         */
        private int androidAliPay;
        private int androidBankPay;
        private int androidWxPay;
        private String downloadurl;
        /**
         * Held as a String, so a caller comparing it with the int Android field must parse it
         * first; parsing null or empty text throws NumberFormatException.
         */
        private String iosAliPay;
        private String iosBankPay;
        private String iosWxPay;
        /**
         * Text rather than a boolean; the class gives no meaning to any particular value.
         */
        private String ispaused;
        private String message;
        private String name;
        private String pausedtime;
        /**
         * Another int field, so it reads as 0 when never set.
         */
        private int rmbBagPay;
        private String state;
        private String updatetime;
        /**
         * The name is spelled this way in the field, getter and setter alike, so renaming it means
         * changing all three together.
         */
        private String verson;
        private String webAliPay;
        private String webWxPay;

        /**
         * Returns 0 when the value was never set, which cannot be told apart from an explicit 0.
         */
        public int getAndroidAliPay() {
            return androidAliPay;
        }

        public void setAndroidAliPay(int androidAliPay) {
            this.androidAliPay = androidAliPay;
        }

        public int getAndroidBankPay() {
            return androidBankPay;
        }

        public void setAndroidBankPay(int androidBankPay) {
            this.androidBankPay = androidBankPay;
        }

        public int getAndroidWxPay() {
            return androidWxPay;
        }

        public void setAndroidWxPay(int androidWxPay) {
            this.androidWxPay = androidWxPay;
        }

        /**
         * Returns null until setDownloadurl is called.
         */
        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public String getIosAliPay() {
            return iosAliPay;
        }

        public void setIosAliPay(String iosAliPay) {
            this.iosAliPay = iosAliPay;
        }

        public String getIosBankPay() {
            return iosBankPay;
        }

        public void setIosBankPay(String iosBankPay) {
            this.iosBankPay = iosBankPay;
        }

        public String getIosWxPay() {
            return iosWxPay;
        }

        public void setIosWxPay(String iosWxPay) {
            this.iosWxPay = iosWxPay;
        }

        public String getIspaused() {
            return ispaused;
        }

        public void setIspaused(String ispaused) {
            this.ispaused = ispaused;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPausedtime() {
            return pausedtime;
        }

        public void setPausedtime(String pausedtime) {
            this.pausedtime = pausedtime;
        }

        public int getRmbBagPay() {
            return rmbBagPay;
        }

        public void setRmbBagPay(int rmbBagPay) {
            this.rmbBagPay = rmbBagPay;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getVerson() {
            return verson;
        }

        public void setVerson(String verson) {
            this.verson = verson;
        }

        public String getWebAliPay() {
            return webAliPay;
        }

        public void setWebAliPay(String webAliPay) {
            this.webAliPay = webAliPay;
        }

        public String getWebWxPay() {
            return webWxPay;
        }

        public void setWebWxPay(String webWxPay) {
            this.webWxPay = webWxPay;
        }
    }
}
