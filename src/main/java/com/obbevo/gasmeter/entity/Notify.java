/*
 * Carries one action string, fixed at construction and never changed afterward.
 */
package com.obbevo.gasmeter.entity;

public class Notify {
    private String action = "";

    public Notify(String action){
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
