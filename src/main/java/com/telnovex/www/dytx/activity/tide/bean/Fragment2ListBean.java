/*
 * Holds a parsed response as plain mutable fields: a control string, an int code, a message and a
 * list of Datam entries. Each Datam carries two strings, a Moonm block and a list of Data series.
 * Moonm nests a time zone, a list of matching time zones, and sun and moon rise/set blocks. Each
 * Data pairs a name with a list of lists of Long. No method validates, converts or copies
 * anything: each setter stores the reference it is given and each getter returns it, so a null
 * stays null and a list passed in is shared with the caller. All nested types are inner, not
 * static, classes, so each instance needs an instance of the class around it.
 */
package com.telnovex.www.dytx.activity.tide.bean;

import java.util.List;

public class Fragment2ListBean {


    private String control;
    /**
     * Plain int, so a value that was never set reads as 0, while the String fields read null.
     */
    private int code;
    private String msg;
    /**
     * The field is named datam but its accessors are getData/setData, so code that binds by field
     * name and code that binds by accessor name see different keys for the same list.
     */
    private List<Datam> datam;

    public void setControl(String control) {
        this.control = control;
    }

    public String getControl() {
        return control;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(List<Datam> data) {
        this.datam = data;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<Datam> getData() {
        return datam;
    }

    /**
     * Inner class: creating one with new needs an enclosing Fragment2ListBean, as in outer.new
     * Datam(), and the same holds for each type nested below it.
     */
    public class Datam {

        /**
         * Reached through getMoon/setMoon, whose names do not match the field name, as with datam
         * above.
         */
        private Moonm moonm;
        /**
         * Each element is a Data, which pairs a name with rows of Long values.
         */
        private List<Data> data;
        private String yinli;
        /**
         * Both strings are kept as text, and nothing here parses date into a date type.
         */
        private String date;

        public void setYinli(String yinli) {
            this.yinli = yinli;
        }

        public String getYinli() {
            return yinli;
        }


        public void setMoon(Moonm moon) {
            this.moonm = moon;
        }

        public Moonm getMoon() {
            return moonm;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public List<Data> getData() {
            return data;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }


        /**
         * Moonm sits inside Datam, so creating one needs a Datam instance, which in turn needs a
         * Fragment2ListBean.
         */
        public class Moonm {

            /**
             * This TimeZone is the nested class declared below, not java.util.TimeZone, which this
             * file does not import.
             */
            private TimeZone timeZone;
            /**
             * Holds TimeZoneMatches objects, a separate type with the same three fields as
             * TimeZone; the two are not interchangeable, so a value of one cannot be stored where
             * the other is expected.
             */
            private List<TimeZoneMatches> timeZoneMatches;
            private Sun sun;
            private Moon moon;

            public void setTimeZone(TimeZone timeZone) {
                this.timeZone = timeZone;
            }

            public TimeZone getTimeZone() {
                return timeZone;
            }

            public void setTimeZoneMatches(List<TimeZoneMatches> timeZoneMatches) {
                this.timeZoneMatches = timeZoneMatches;
            }

            public List<TimeZoneMatches> getTimeZoneMatches() {
                return timeZoneMatches;
            }

            public void setSun(Sun sun) {
                this.sun = sun;
            }

            public Sun getSun() {
                return sun;
            }

            public void setMoon(Moon moon) {
                this.moon = moon;
            }

            public Moon getMoon() {
                return moon;
            }


            public class TimeZone {
                private String id;
                /**
                 * The offset is kept as a string and is never turned into a number or duration
                 * here.
                 */
                private String offset;
                private String name;

                public void setId(String id) {
                    this.id = id;
                }

                public String getId() {
                    return id;
                }

                public void setOffset(String offset) {
                    this.offset = offset;
                }

                public String getOffset() {
                    return offset;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return name;
                }
            }

            public class TimeZoneMatches {
                private String id;
                private String offset;
                private String name;

                public void setId(String id) {
                    this.id = id;
                }

                public String getId() {
                    return id;
                }

                public void setOffset(String offset) {
                    this.offset = offset;
                }

                public String getOffset() {
                    return offset;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * Sun and Moon each declare their own Rise and Set, so inside Sun these names mean
             * Sun.Rise and Sun.Set; the two Rise types have the same fields but are different
             * classes.
             */
            public class Sun {
                private Rise rise;
                private Set set;

                public void setRise(Rise rise) {
                    this.rise = rise;
                }

                public Rise getRise() {
                    return rise;
                }

                public void setSet(Set set) {
                    this.set = set;
                }

                public Set getSet() {
                    return set;
                }


                public class Rise {
                    /**
                     * Time and both zone labels are strings, so any time arithmetic needs parsing
                     * outside this class.
                     */
                    private String time;
                    private String zoneShort;
                    private String zoneLong;

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setZoneShort(String zoneShort) {
                        this.zoneShort = zoneShort;
                    }

                    public String getZoneShort() {
                        return zoneShort;
                    }

                    public void setZoneLong(String zoneLong) {
                        this.zoneLong = zoneLong;
                    }

                    public String getZoneLong() {
                        return zoneLong;
                    }
                }

                /**
                 * Inside this file the name Set means this class, not java.util.Set, since only
                 * java.util.List is imported.
                 */
                public class Set {
                    private String time;
                    private String zoneShort;
                    private String zoneLong;

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setZoneShort(String zoneShort) {
                        this.zoneShort = zoneShort;
                    }

                    public String getZoneShort() {
                        return zoneShort;
                    }

                    public void setZoneLong(String zoneLong) {
                        this.zoneLong = zoneLong;
                    }

                    public String getZoneLong() {
                        return zoneLong;
                    }
                }
            }

            /**
             * Besides rise and set, Moon adds phase and image strings, both stored without checks.
             */
            public class Moon {
                /**
                 * Refers to Moon.Rise declared below, not Sun.Rise, because the nearer nested name
                 * takes precedence.
                 */
                private Rise rise;
                private Set set;
                private String phase;
                private String image;

                public void setPhase(String phase) {
                    this.phase = phase;
                }

                public String getPhase() {
                    return phase;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getImage() {
                    return image;
                }

                public void setRise(Rise rise) {
                    this.rise = rise;
                }

                public Rise getRise() {
                    return rise;
                }

                public void setSet(Set set) {
                    this.set = set;
                }

                public Set getSet() {
                    return set;
                }


                /**
                 * Same three fields as Sun.Rise in a different order; field order has no effect on
                 * the accessors.
                 */
                public class Rise {
                    private String zoneShort;
                    private String time;
                    private String zoneLong;

                    public void setZoneShort(String zoneShort) {
                        this.zoneShort = zoneShort;
                    }

                    public String getZoneShort() {
                        return zoneShort;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setZoneLong(String zoneLong) {
                        this.zoneLong = zoneLong;
                    }

                    public String getZoneLong() {
                        return zoneLong;
                    }
                }

                public class Set {
                    private String zoneShort;
                    private String time;
                    private String zoneLong;

                    public void setZoneShort(String zoneShort) {
                        this.zoneShort = zoneShort;
                    }

                    public String getZoneShort() {
                        return zoneShort;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setZoneLong(String zoneLong) {
                        this.zoneLong = zoneLong;
                    }

                    public String getZoneLong() {
                        return zoneLong;
                    }
                }
            }
        }


        /**
         * A name plus a list of rows, each row its own List<Long>; rows may differ in length,
         * since nothing checks them.
         */
        public class Data {

            private String name;
            /**
             * Boxed Long, so an element may be null, and unboxing such an element to long throws
             * NullPointerException.
             */
            private List<List<Long>> data;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setData(List<List<Long>> data) {
                this.data = data;
            }

            public List<List<Long>> getData() {
                return data;
            }

        }
    }
}
