/*
 * Wraps a list of draft entries, which Gson fills by field name; the list stays null when the key
 * is missing.
 */
package com.melroza.xintiaochuangguan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the user's saved drafts of posts.
 */
public class DraftsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only the entries implement Serializable, so a single draft can go into an Intent or Bundle
     * as a Serializable extra, while the DraftsBean wrapper cannot. All fields are Strings, which
     * are serializable themselves.
     */
    public static class ListBean implements Serializable {
        private String ctimeAbout;
        private String draftid;
        /**
         * image and video are one string each; this shape holds no list of media.
         */
        private String image;
        /**
         * notetag and the other fields stay null when absent, and extra keys are ignored.
         */
        private String notetag;
        private String title;
        private String txt;
        private String video;

        public String getCtimeAbout() {
            return ctimeAbout;
        }

        public void setCtimeAbout(String ctimeAbout) {
            this.ctimeAbout = ctimeAbout;
        }

        public String getDraftid() {
            return draftid;
        }

        /**
         * Setters are not used by Gson; they serve code that builds or edits a draft.
         */
        public void setDraftid(String draftid) {
            this.draftid = draftid;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNotetag() {
            return notetag;
        }

        public void setNotetag(String notetag) {
            this.notetag = notetag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
