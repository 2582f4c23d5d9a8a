package com.obbevo.gasmeter.entity;

import java.io.Serializable;

/**
 * Row model of the list screens: a title, a detail line and, for money rows, a price and its tag.
 */
public class ListItemInfo implements Serializable {
    private Integer id;
    private String title;
    private String detail;
    private String price;
    private String priceTag;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }
}
