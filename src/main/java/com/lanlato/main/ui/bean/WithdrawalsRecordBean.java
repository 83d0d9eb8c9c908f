/*
 * Holds one month's title together with that month's list of entries, so a list of these groups
 * the records under month headings. Both levels are plain property holders that a name-based
 * reader can fill through their setters.
 */
package com.lanlato.main.ui.bean;

import java.util.List;

/**
 * One month of points records (withdrawals or the points history): the month's title and its
 * entries.
 */
public class WithdrawalsRecordBean {

    private String title;
    /**
     * Stays null until set; no empty list is created, so callers must check before iterating.
     */
    private List<ContentBean> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One entry: pointsType true when points were earned, false when spent or withdrawn.
     */
    public static class ContentBean {

        private String title;
        /**
         * Defaults to false, so an entry read without this field counts as spent or withdrawn.
         */
        private boolean pointsType;
        private int integral;
        /**
         * Each entry carries its own year-month text, apart from the outer title.
         */
        private String releaseYearMonth;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isPointsType() {
            return pointsType;
        }

        public void setPointsType(boolean pointsType) {
            this.pointsType = pointsType;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getReleaseYearMonth() {
            return releaseYearMonth;
        }

        public void setReleaseYearMonth(String releaseYearMonth) {
            this.releaseYearMonth = releaseYearMonth;
        }
    }
}
