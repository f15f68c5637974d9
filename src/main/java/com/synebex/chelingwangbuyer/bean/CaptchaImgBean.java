/*
 * Wraps the image captcha answer in the usual code/message envelope. Its data holds the picture's
 * URL and the key that goes with that picture.
 */
package com.synebex.chelingwangbuyer.bean;

/**
 * An image captcha: its key and the picture's URL.
 */
public class CaptchaImgBean {

    public String code;
    public String message;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        public String captcha_key;
        public String captcha_url;

        public String getCaptcha_key() {
            return captcha_key;
        }

        public String getCaptcha_url() {
            return captcha_url;
        }
    }
}
