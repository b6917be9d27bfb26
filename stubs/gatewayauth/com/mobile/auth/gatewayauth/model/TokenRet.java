package com.mobile.auth.gatewayauth.model;

/** One-click login SDK stand-in: fastjson fills its public fields. */
public class TokenRet {
    public String code;
    public String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
