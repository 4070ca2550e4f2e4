/*
 * Holds a list of job tag entries for a picker, laid out like EnjoyTagBean. Each entry shows
 * jobsname as its picker text and keeps an is_check flag that starts as false.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class JobTagBean implements Serializable {
     public List<JobTagBean.enjoyEntity> list;

    @Override
    public String toString() {
        return "EnjoyTagBean{" +
                "list=" + list +
                '}';
    }

    public class enjoyEntity implements IPickerViewData, Serializable{

        public String jobsid;
        public String jobsname;
        public String sortnavbar;
        public String sortv;
        public boolean is_check;

        @Override
        public String toString() {
            // The printed labels read enjoyid and enjoyname, but the values come from jobsid and
            // jobsname, so log text for both tag kinds looks alike.
            return "enjoyEntity{" +
                    "enjoyid='" + jobsid + '\'' +
                    ", enjoyname='" + jobsname + '\'' +
                    ", sortnavbar='" + sortnavbar + '\'' +
                    ", sortv='" + sortv + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }

        @Override
        public String getPickerViewText() {
            return jobsname;
        }

    }
}
