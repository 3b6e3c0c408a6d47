/*
 * Carries weather data in two nested groups: tq holds three lists of strings, and zs holds seven
 * objects, Date1 to Date7, of six string slots each. No constructor or logic is declared, so every
 * field starts as null and each getter returns whatever reference was last stored. Creating a Tq
 * or Zs needs an existing bean, as bean.new Tq(), and each DateN needs an existing Zs, as zs.new
 * Date1(). Java serialization of a nested object also writes the objects that enclose it.
 */
package com.telnovex.www.dytx.weather.newinterface;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder with two groups, tq and zs, each exposed through a public field and a getter/setter
 * pair. The outer class and its inner classes declare Serializable. Tq and Zs are non-static inner classes, so
 * each instance belongs to an enclosing NewWeatherBean.
 */
public class NewWeatherBean implements Serializable {
    /**
     * Its three list fields are public, so code may assign or read them directly as well as
     * through the accessors; both routes reach the same field.
     */
    public class Tq implements Serializable {
        /**
         * Stays null until assigned, and get_1d returns that null instead of an empty list, so
         * readers must check before iterating.
         */
        public List<String> _1d ;
        /**
         * Same rules as _1d: public, null by default, stored by reference.
         */
        public List<String> _23d ;
        public List<String> _7d ;

        /**
         * Keeps the caller's list itself rather than a copy, so later additions made through
         * either reference are visible through the other.
         */
        public void set_1d(List<String> _1d) {
            this._1d = _1d;
        }

        /**
         * Returns the stored reference; clearing or adding to the result changes this Tq.
         */
        public List<String> get_1d() {
            return _1d;
        }

        /**
         * Like set_1d, replaces the reference in one step and accepts null.
         */
        public void set_23d(List<String> _23d) {
            this._23d = _23d;
        }

        /**
         * Returns the live list for _23d, or null if nothing was stored.
         */
        public List<String> get_23d() {
            return _23d;
        }

        /**
         * Stores the list for _7d as given; passing null resets the field to its initial state.
         */
        public void set_7d(List<String> _7d) {
            this._7d = _7d;
        }

        /**
         * Returns the same list instance on every call until set_7d or a direct write replaces it.
         */
        public List<String> get_7d() {
            return _7d;
        }
    }

    /**
     * Public, so assigning bean.tq directly has exactly the effect of setTq.
     */
    public Tq tq ;

    /**
     * Accepts a Tq created from any bean; the Tq still keeps its own enclosing instance, which
     * need not be this one.
     */
    public void setTq(Tq tq) {
        this.tq = tq;
    }

    /**
     * Returns null until a Tq is stored.
     */
    public Tq getTq() {
        return tq;
    }

    /**
     * Unlike Tq, its seven fields are private, so code outside NewWeatherBean reaches them only
     * through these accessors. The DateN types are nested inside Zs, so making one requires a Zs
     * instance, not just a bean.
     */
    public class Zs implements Serializable {
        /**
         * Each slot has its own type, Date1 to Date7; they share member names but are unrelated
         * types, so a Date1 cannot be passed to setDate2 and no shared type lets code loop over
         * the seven.
         */
        private Date1 date1 ;
        private Date2 date2 ;
        private Date3 date3 ;
        private Date4 date4 ;
        private Date5 date5 ;
        private Date6 date6 ;
        private Date7 date7 ;

        /**
         * Stores the reference as given, including null.
         */
        public void setDate1(Date1 date1) {
            this.date1 = date1;
        }

        /**
         * Returns null until setDate1 has stored a value.
         */
        public Date1 getDate1() {
            return date1;
        }

        /**
         * Accepts only a Date2; the compiler rejects the other six DateN types here.
         */
        public void setDate2(Date2 date2) {
            this.date2 = date2;
        }

        public Date2 getDate2() {
            return date2;
        }

        public void setDate3(Date3 date3) {
            this.date3 = date3;
        }

        public Date3 getDate3() {
            return date3;
        }

        public void setDate4(Date4 date4) {
            this.date4 = date4;
        }

        /**
         * Each getter returns exactly the reference its setter last stored; nothing is created on
         * demand.
         */
        public Date4 getDate4() {
            return date4;
        }

        public void setDate5(Date5 date5) {
            this.date5 = date5;
        }

        public Date5 getDate5() {
            return date5;
        }

        public void setDate6(Date6 date6) {
            this.date6 = date6;
        }

        public Date6 getDate6() {
            return date6;
        }

        public void setDate7(Date7 date7) {
            this.date7 = date7;
        }

        /**
         * Returns the seventh slot, or null if setDate7 was never called on this Zs.
         */
        public Date7 getDate7() {
            return date7;
        }

        /**
         * Six private String slots, livezs_0 to livezs_5, each with a setter and getter that store
         * and return the value unchanged; null and empty strings are kept as given and nothing is
         * trimmed or checked.
         */
        public class Date1 implements Serializable {
            /**
             * Suffixes run 0 to 5 with no indexed accessor, so code reads each slot through its
             * own getter.
             */
            private String livezs_0 ;
            private String livezs_1 ;
            private String livezs_2 ;
            private String livezs_3 ;
            private String livezs_4 ;
            private String livezs_5 ;

            /**
             * Overwrites the previous value with no comparison or notification.
             */
            public void setLivezs_0(String livezs_0) {
                this.livezs_0 = livezs_0;
            }

            public String getLivezs_0() {
                return livezs_0;
            }

            public void setLivezs_1(String livezs_1) {
                this.livezs_1 = livezs_1;
            }

            public String getLivezs_1() {
                return livezs_1;
            }

            public void setLivezs_2(String livezs_2) {
                this.livezs_2 = livezs_2;
            }

            public String getLivezs_2() {
                return livezs_2;
            }

            public void setLivezs_3(String livezs_3) {
                this.livezs_3 = livezs_3;
            }

            public String getLivezs_3() {
                return livezs_3;
            }

            public void setLivezs_4(String livezs_4) {
                this.livezs_4 = livezs_4;
            }

            public String getLivezs_4() {
                return livezs_4;
            }

            public void setLivezs_5(String livezs_5) {
                this.livezs_5 = livezs_5;
            }

            public String getLivezs_5() {
                return livezs_5;
            }
        }

        /**
         * Same six slots and accessors as Date1, as a distinct type; a Date2 value cannot stand
         * where a Date1 is expected.
         */
        public class Date2 implements Serializable {
            private String livezs_0 ;
            private String livezs_1 ;
            private String livezs_2 ;
            private String livezs_3 ;
            private String livezs_4 ;
            private String livezs_5 ;

            public void setLivezs_0(String livezs_0) {
                this.livezs_0 = livezs_0;
            }

            public String getLivezs_0() {
                return livezs_0;
            }

            public void setLivezs_1(String livezs_1) {
                this.livezs_1 = livezs_1;
            }

            public String getLivezs_1() {
                return livezs_1;
            }

            public void setLivezs_2(String livezs_2) {
                this.livezs_2 = livezs_2;
            }

            public String getLivezs_2() {
                return livezs_2;
            }

            public void setLivezs_3(String livezs_3) {
                this.livezs_3 = livezs_3;
            }

            public String getLivezs_3() {
                return livezs_3;
            }

            public void setLivezs_4(String livezs_4) {
                this.livezs_4 = livezs_4;
            }

            public String getLivezs_4() {
                return livezs_4;
            }

            public void setLivezs_5(String livezs_5) {
                this.livezs_5 = livezs_5;
            }

            public String getLivezs_5() {
                return livezs_5;
            }
        }

        /**
         * Identical in shape to Date1 and Date2; renaming a slot here does not rename it in the
         * others, since each type declares its own.
         */
        public class Date3 implements Serializable {
            private String livezs_0 ;
            private String livezs_1 ;
            private String livezs_2 ;
            private String livezs_3 ;
            private String livezs_4 ;
            private String livezs_5 ;

            public void setLivezs_0(String livezs_0) {
                this.livezs_0 = livezs_0;
            }

            public String getLivezs_0() {
                return livezs_0;
            }

            public void setLivezs_1(String livezs_1) {
                this.livezs_1 = livezs_1;
            }

            public String getLivezs_1() {
                return livezs_1;
            }

            public void setLivezs_2(String livezs_2) {
                this.livezs_2 = livezs_2;
            }

            public String getLivezs_2() {
                return livezs_2;
            }

            public void setLivezs_3(String livezs_3) {
                this.livezs_3 = livezs_3;
            }

            public String getLivezs_3() {
                return livezs_3;
            }

            public void setLivezs_4(String livezs_4) {
                this.livezs_4 = livezs_4;
            }

            public String getLivezs_4() {
                return livezs_4;
            }

            public void setLivezs_5(String livezs_5) {
                this.livezs_5 = livezs_5;
            }

            public String getLivezs_5() {
                return livezs_5;
            }
        }

        /**
         * Another copy of the six-slot shape; each instance belongs to whichever Zs created it.
         */
        public class Date4 implements Serializable {
            private String livezs_0 ;
            private String livezs_1 ;
            private String livezs_2 ;
            private String livezs_3 ;
            private String livezs_4 ;
            private String livezs_5 ;

            public void setLivezs_0(String livezs_0) {
                this.livezs_0 = livezs_0;
            }

            public String getLivezs_0() {
                return livezs_0;
            }

            public void setLivezs_1(String livezs_1) {
                this.livezs_1 = livezs_1;
            }

            public String getLivezs_1() {
                return livezs_1;
            }

            public void setLivezs_2(String livezs_2) {
                this.livezs_2 = livezs_2;
            }

            public String getLivezs_2() {
                return livezs_2;
            }

            public void setLivezs_3(String livezs_3) {
                this.livezs_3 = livezs_3;
            }

            public String getLivezs_3() {
                return livezs_3;
            }

            public void setLivezs_4(String livezs_4) {
                this.livezs_4 = livezs_4;
            }

            public String getLivezs_4() {
                return livezs_4;
            }

            public void setLivezs_5(String livezs_5) {
                this.livezs_5 = livezs_5;
            }

            public String getLivezs_5() {
                return livezs_5;
            }
        }

        /**
         * Same layout; serializing a Date5 also writes its enclosing Zs and, through that, the
         * outer bean.
         */
        public class Date5 implements Serializable {
            private String livezs_0 ;
            private String livezs_1 ;
            private String livezs_2 ;
            private String livezs_3 ;
            private String livezs_4 ;
            private String livezs_5 ;

            public void setLivezs_0(String livezs_0) {
                this.livezs_0 = livezs_0;
            }

            public String getLivezs_0() {
                return livezs_0;
            }

            public void setLivezs_1(String livezs_1) {
                this.livezs_1 = livezs_1;
            }

            public String getLivezs_1() {
                return livezs_1;
            }

            public void setLivezs_2(String livezs_2) {
                this.livezs_2 = livezs_2;
            }

            public String getLivezs_2() {
                return livezs_2;
            }

            public void setLivezs_3(String livezs_3) {
                this.livezs_3 = livezs_3;
            }

            public String getLivezs_3() {
                return livezs_3;
            }

            public void setLivezs_4(String livezs_4) {
                this.livezs_4 = livezs_4;
            }

            public String getLivezs_4() {
                return livezs_4;
            }

            public void setLivezs_5(String livezs_5) {
                this.livezs_5 = livezs_5;
            }

            public String getLivezs_5() {
                return livezs_5;
            }
        }

        /**
         * Same six-slot layout with its own independent fields.
         */
        public class Date6 implements Serializable {
            private String livezs_0 ;
            private String livezs_1 ;
            private String livezs_2 ;
            private String livezs_3 ;
            private String livezs_4 ;
            private String livezs_5 ;

            public void setLivezs_0(String livezs_0) {
                this.livezs_0 = livezs_0;
            }

            public String getLivezs_0() {
                return livezs_0;
            }

            public void setLivezs_1(String livezs_1) {
                this.livezs_1 = livezs_1;
            }

            public String getLivezs_1() {
                return livezs_1;
            }

            public void setLivezs_2(String livezs_2) {
                this.livezs_2 = livezs_2;
            }

            public String getLivezs_2() {
                return livezs_2;
            }

            public void setLivezs_3(String livezs_3) {
                this.livezs_3 = livezs_3;
            }

            public String getLivezs_3() {
                return livezs_3;
            }

            public void setLivezs_4(String livezs_4) {
                this.livezs_4 = livezs_4;
            }

            public String getLivezs_4() {
                return livezs_4;
            }

            public void setLivezs_5(String livezs_5) {
                this.livezs_5 = livezs_5;
            }

            public String getLivezs_5() {
                return livezs_5;
            }
        }
        /**
         * Last of the seven slot types, matching Date1 member for member.
         */
        public class Date7 implements Serializable {
            private String livezs_0 ;
            private String livezs_1 ;
            private String livezs_2 ;
            private String livezs_3 ;
            private String livezs_4 ;
            private String livezs_5 ;

            public void setLivezs_0(String livezs_0) {
                this.livezs_0 = livezs_0;
            }

            public String getLivezs_0() {
                return livezs_0;
            }

            public void setLivezs_1(String livezs_1) {
                this.livezs_1 = livezs_1;
            }

            public String getLivezs_1() {
                return livezs_1;
            }

            public void setLivezs_2(String livezs_2) {
                this.livezs_2 = livezs_2;
            }

            public String getLivezs_2() {
                return livezs_2;
            }

            public void setLivezs_3(String livezs_3) {
                this.livezs_3 = livezs_3;
            }

            public String getLivezs_3() {
                return livezs_3;
            }

            public void setLivezs_4(String livezs_4) {
                this.livezs_4 = livezs_4;
            }

            public String getLivezs_4() {
                return livezs_4;
            }

            public void setLivezs_5(String livezs_5) {
                this.livezs_5 = livezs_5;
            }

            public String getLivezs_5() {
                return livezs_5;
            }
        }
    }

    /**
     * Public like tq, so bean.zs = value and setZs(value) are equivalent.
     */
    public Zs zs ;

    /**
     * A Zs built from another bean keeps that bean as its enclosing instance even after being
     * stored here.
     */
    public void setZs(Zs zs) {
        this.zs = zs;
    }

    /**
     * Returns null until a Zs is stored; callers going on to getDate1 and further need a null
     * check at each level.
     */
    public Zs getZs() {
        return zs;
    }
}
