package com.obbevo.gasmeter.entity;

/**
 * The token that the second login step answers.
 */
public class TokenInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
