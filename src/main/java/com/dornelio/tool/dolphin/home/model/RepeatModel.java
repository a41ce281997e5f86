package com.dornelio.tool.dolphin.home.model;

/**
 * Pairs a date label with a chosen flag so a list of dates can track selection; it does not extend
 * BaseModel.
 */
public class RepeatModel {
        String date;
        /**
         * The false initializer is always overwritten, because the only constructor assigns chose.
         */
        boolean chose = false;

        public RepeatModel(String date, boolean chose) {
                this.date = date;
                this.chose = chose;
        }

        public String getDate() {
                return date;
        }

        public void setDate(String date) {
                this.date = date;
        }

        public boolean isChose() {
                return chose;
        }

        public void setChose(boolean chose) {
                this.chose = chose;
        }
}
