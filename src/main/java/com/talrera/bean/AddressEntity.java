/*
 * Holds the delivery address type. AddressEntity and DataBean declare no members of their own and
 * serve only as the nesting path, so code names an address as AddressEntity.DataBean.AddrsBean.
 */
package com.talrera.bean;

import java.io.Serializable;

/**
 * Delivery addresses.
 */
public class AddressEntity {

    public static class DataBean {

        /**
         * One delivery address; passed between screens as a Serializable extra.
         */
        public static class AddrsBean implements Serializable {

            /**
             * All seven fields are private and have no setters, so an address is fixed once the
             * constructor has run, and a changed address needs a new object.
             */
            private int id;
            private String toname;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String addr;

            /**
             * Arguments come in field order, id first. None is checked, so a null passes straight
             * through to its getter.
             */
            public AddrsBean(int id, String toname, String phone, String province, String city, String area, String addr) {
                this.id = id;
                this.toname = toname;
                this.phone = phone;
                this.province = province;
                this.city = city;
                this.area = area;
                this.addr = addr;
            }

            public int getId() {
                return id;
            }

            public String getToname() {
                return toname;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAddr() {
                return addr;
            }
        }
    }
}
