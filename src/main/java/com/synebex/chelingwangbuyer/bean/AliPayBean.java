/*
 * Holds a checkout response whose data wraps appPayRequest, a map of raw JSON elements kept in key
 * order.
 */
package com.synebex.chelingwangbuyer.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The checkout answer for the Alipay channel of the pay plugin.
 */
public class AliPayBean {

    public String code;
    public String message;
    public DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataDTO {

        public AppPayRequestDTO appPayRequest;

        public AppPayRequestDTO getAppPayRequest() {
            return appPayRequest;
        }

        /**
         * The payload the backend made for the pay plugin, kept as it came; toString gives it back
         * as JSON text.
         */
        public static class AppPayRequestDTO extends LinkedHashMap<String, JsonElement> {

            @Override
            public String toString() {
                // LinkedHashMap keeps the keys in the order they were put in. disableHtmlEscaping
                // leaves characters such as '=' and '&' unescaped, and serializeNulls keeps
                // entries whose value is null, so the text matches the values as received.
                return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(this);
            }
        }
    }
}
