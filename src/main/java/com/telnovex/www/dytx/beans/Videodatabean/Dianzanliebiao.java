/*
 * Holds one record shaped like the sample in the class comment, as seven String fields, each with
 * a plain getter and setter. Nothing is validated or converted: digits such as dtime "1526973043"
 * stay text, and unset fields read back as null.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

/**
 * "did": "1",
 "duserid": "20",
 "dsourid": "8",
 "dtime": "1526973043",
 "dtype": "2"
 *
 */

public class Dianzanliebiao {
        private String did;
        private String dsourid;
        /**
         * Text like the sample's ten-digit value. Parse it before any numeric comparison, since
         * "9" sorts after "10" as a String.
         */
        private String dtime;
        private String dtype;
        private String duserid;
        private String duserimg;
        private String dusername;

        public String getDid(){
            return did;
        }
        /**
         * Stores the argument unchanged, null included. The other six setters behave the same way.
         */
        public void setDid(String did){
            this.did=did;
        }
        public String getDsourid(){
            return dsourid;
        }
        public void setDsourid(String dsourid){
            this.dsourid=dsourid;
        }
        public String getDtime(){
            return dtime;
        }
        public void setDtime(String dtime){
            this.dtime=dtime;
        }
        public String getDtype(){
            return dtype;
        }
        public void setDtype(String dtype){
            this.dtype=dtype;
        }
        public String getDuserid(){
            return duserid;
        }
        public void setDuserid(String duserid){
            this.duserid=duserid;
        }
        public String getDuserimg(){
            return duserimg;
        }
        public void setDuserimg(String duserimg){
            this.duserimg=duserimg;
        }
        public String getDusername(){
            return dusername;
        }
        public void setDusername(String dusername){
            this.dusername=dusername;
        }
    }
