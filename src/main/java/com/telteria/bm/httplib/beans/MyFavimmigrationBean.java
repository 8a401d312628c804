/*
 * Holds one page of saved immigration schemes: the total, offset and pagesize counts plus a list
 * of Favimmigration. Fields are never assigned here; they hold what reflective parsing sets, and
 * otherwise 0 or null. toString prints the counts and then each entry through its own toString.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

public class MyFavimmigrationBean {

    /**
     * total : 1651
     * offset : 0
     * pagesize : 20
     */

    private int total;
    private int offset;
    private int pagesize;
    /**
     * Null when the key is absent.
     */
    private List<Favimmigration> list;

    @Override
    public String toString() {
        return "MyFavimmigrationBean{" +
                "total=" + total +
                ", offset=" + offset +
                ", pagesize=" + pagesize +
                ", list=" + list +
                '}';
    }

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Favimmigration> getList() {
        return list;
    }

    /**
     * Every value is display text that carries its units, for example doingtime "5个月", needmoney
     * "30万欧元" and price "现金¥0". Sorting or comparing these by amount requires parsing them first.
     */
    public class Favimmigration {
        /**
         * immigration_id : 2
         * name : 希腊
         * property : 投资移民
         * summary : 实惠的地中海国家,欧盟成员国,安居,申根绿卡
         * doingtime : 5个月
         * needmoney : 30万欧元
         * identity : 个人移民
         * price : 现金¥0
         */

        private String immigration_id;
        private String name;
        private String property;
        private String summary;
        private String img;
        private String doingtime;
        private String needmoney;
        private String identity;
        private String price;
        /**
         * isfav is not in the sample above and stays null when it is omitted.
         */
        private String isfav;


        public String getIsfav() {
            return isfav;
        }

        @Override
        public String toString() {
            // isfav is not included in this output, so log lines do not show the favourite state.
            return "Favimmigration{" +
                    "immigration_id='" + immigration_id + '\'' +
                    ", name='" + name + '\'' +
                    ", property='" + property + '\'' +
                    ", summary='" + summary + '\'' +
                    ", img='" + img + '\'' +
                    ", doingtime='" + doingtime + '\'' +
                    ", needmoney='" + needmoney + '\'' +
                    ", identity='" + identity + '\'' +
                    ", price='" + price + '\'' +
                    '}';
        }

        public String getImmigration_id() {
            return immigration_id;
        }

        public String getName() {
            return name;
        }

        public String getProperty() {
            return property;
        }

        public String getSummary() {
            return summary;
        }

        public String getImg() {
            return img;
        }

        public String getDoingtime() {
            return doingtime;
        }

        public String getNeedmoney() {
            return needmoney;
        }

        public String getIdentity() {
            return identity;
        }

        public String getPrice() {
            return price;
        }
    }
}
