/*
 * Extends BaseBean's message and code with a list of entries, each holding image, download,
 * package, launch and title strings, a type, a gold amount and an install flag.
 */
package com.pelrara.town.DataBean;

import java.util.List;

public class DrainageBean extends BaseBean {

    public List<DrainageData> data;

    public class DrainageData{

        public String miniImage;
        public String bigImage;
        public String downloadUrl;
        public String finishAddress;
        public String packageName;
        public String ghId;
        public String title;
        public String path;
        public String type;//类型 miniprogram : 小程序 , app : 下载APP
        public int gold;
        public boolean is_immediately_install;

        @Override
        public String toString() {
            // Shows only the two image fields, the download URL and the package name; the other
            // fields are left out.
            return "DrainageData{" +
                    "miniImage='" + miniImage + '\'' +
                    ", bigImage='" + bigImage + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", packageName='" + packageName + '\'' +
                    '}';
        }
    }

    /**
     * Values for DrainageData.type, matching the two kinds named in that field's comment.
     */
    public static final String TYPE_APP = "app";
    public static final String TYPE_MINIPROGRAM = "miniprogram";
}
